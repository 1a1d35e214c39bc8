package app.basket.dialog;

import android.app.Dialog;
import android.os.Bundle;

import app.analytics.ActivityAnalytics;
import app.basket.action.ListActions;
import app.shopping.service.BasketStore;

import com.kittoboy.shoppingmemo.R;

/**
 * Copies a list with all its items into a new list under the name typed.
 */
public class CopyBasketDialog extends BasketNameDialog {

    public static CopyBasketDialog newInstance(long basketId) {
        Bundle args = new Bundle();
        args.putLong(ARG_BASKET_ID, basketId);

        CopyBasketDialog fragment = new CopyBasketDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        ActivityAnalytics.logCartCopyScreen(getActivity());
        return createNameDialog(R.layout.dialog_copy_basket, R.string.copy_basket,
                BasketStore.findBasketById(getRealm(), getArguments().getLong(ARG_BASKET_ID)));
    }

    @Override
    protected void onNameEntered(long basketId, String name) {
        ListActions.copyBasket(getActivity(), getRealm(), basketId, name);
    }
}
