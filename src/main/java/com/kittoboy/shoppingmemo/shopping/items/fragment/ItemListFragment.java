package com.kittoboy.shoppingmemo.shopping.items.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.RealmFragment;
import app.databinding.ShoppingListBinding;
import app.shopping.adapter.ItemAdapter;
import app.shopping.model.ShoppingBasket;
import app.shopping.model.ShoppingItem;
import app.shopping.service.BasketStore;
import app.shopping.service.ItemStore;
import app.util.CurrencyUtil;

import com.kittoboy.shoppingmemo.R;

import io.realm.RealmResults;

import java.util.Locale;

/**
 * A list's items with the bought count and the total paid; the totals and the empty message
 * follow each change of the items.
 */
public class ItemListFragment extends RealmFragment {
    private static final String ARG_BASKET_ID = "basketId";

    private ShoppingListBinding binding;
    private long basketId;

    public static ItemListFragment newInstance(long basketId) {
        Bundle args = new Bundle();
        args.putLong(ARG_BASKET_ID, basketId);
        ItemListFragment fragment = new ItemListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        basketId = getArguments().getLong(ARG_BASKET_ID);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_list, container, false);
        showItems(ItemStore.findItemsByBasket(getRealm(), basketId));
        return binding.getRoot();
    }

    /**
     * Shows only the items whose names hold the text; a blank text shows the whole list again.
     */
    public void search(String text) {
        showItems(ItemStore.searchBasketItems(getRealm(), basketId, text));
    }

    private void showItems(RealmResults<ShoppingItem> items) {
        final ItemAdapter adapter = new ItemAdapter(getActivity(), items);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showTotals(adapter);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        showTotals(adapter);
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter removes its listener on the realm, so no change reaches a gone view.
        binding.recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    private void showTotals(ItemAdapter adapter) {
        ShoppingBasket basket = BasketStore.findBasketById(getRealm(), basketId);
        binding.quantityText.setText(getString(R.string.bought_count, basket.getCompletedItemCount(), basket.getItemCount()));
        binding.totalAmountText.setText(CurrencyUtil.formatCurrency(Locale.getDefault(), basket.getTotalAmount()));
        binding.emptyMsgLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
