package com.kittoboy.shoppingmemo.shopping.baskets.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.analytics.AnalyticsLogger;
import app.base2.RealmFragment;
import app.basket.adapter.ShoppingBasketListAdapter;
import app.databinding.SortBasketBinding;
import app.shopping.model.ShoppingBasket;
import app.shopping.service.BasketStore;
import app.shopping.touch.ItemTouchCallback;

import com.kittoboy.shoppingmemo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The active lists in their shown order, dragged by the handle. The order is saved when the screen
 * is left: the first row gets the highest sort index, as the lists show the highest first.
 */
public class SortBasketFragment extends RealmFragment implements ShoppingBasketListAdapter.OnStartDragListener {
    private List<ShoppingBasket> baskets;
    private ItemTouchHelper touchHelper;
    private boolean dragged;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SortBasketBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sort_basket, container, false);
        // Managed baskets, so that the sort indexes set on them are stored.
        baskets = new ArrayList<>(BasketStore.findUncompletedBaskets(getRealm()));
        ShoppingBasketListAdapter adapter = new ShoppingBasketListAdapter(getActivity(), baskets, this);
        binding.recyclerView.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter));
        touchHelper.attachToRecyclerView(binding.recyclerView);
        return binding.getRoot();
    }

    @Override
    public void onStartDrag(ShoppingBasketListAdapter.ShoppingBasketItemViewHolder holder) {
        dragged = true;
        AnalyticsLogger.cartReorder(getActivity());
        touchHelper.startDrag(holder);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!dragged) return;
        for (int i = 0; i < baskets.size(); i++) {
            BasketStore.setSortIndex(getRealm(), baskets.get(i), baskets.size() - i);
        }
        dragged = false;
    }
}
