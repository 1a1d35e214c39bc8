package app.basket.dialog;

import android.app.Dialog;
import android.os.Bundle;

import app.analytics.ActivityAnalytics;
import app.basket.action.ListActions;
import app.shopping.model.ShoppingBasket;
import app.shopping.service.BasketStore;

import com.kittoboy.shoppingmemo.R;

/**
 * Names a list: renames the list given, or adds a new list when opened with NEW_BASKET.
 */
public class EditBasketDialog extends BasketNameDialog {
    /** No list has this id (ids start at 1): the dialog adds a list. */
    public static final long NEW_BASKET = 0;

    public static EditBasketDialog newInstance(long basketId) {
        Bundle args = new Bundle();
        args.putLong(ARG_BASKET_ID, basketId);

        EditBasketDialog fragment = new EditBasketDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        ShoppingBasket basket = BasketStore.findBasketById(getRealm(), getArguments().getLong(ARG_BASKET_ID));
        if (basket == null) {
            ActivityAnalytics.logCartAddScreen(getActivity());
        }
        return createNameDialog(R.layout.dialog_shopping_basket,
                basket != null ? R.string.modify_basket : R.string.add_basket, basket);
    }

    @Override
    protected void onNameEntered(long basketId, String name) {
        if (basketId == NEW_BASKET) {
            ListActions.addBasket(getActivity(), getRealm(), name);
        } else {
            ListActions.renameBasket(getActivity(), getRealm(), basketId, name);
        }
    }
}
