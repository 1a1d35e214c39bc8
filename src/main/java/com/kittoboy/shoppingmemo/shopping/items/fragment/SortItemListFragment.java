package com.kittoboy.shoppingmemo.shopping.items.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.analytics.AnalyticsLogger;
import app.base2.RealmFragment;
import app.databinding.RecyclerLayoutBinding;
import app.shopping.adapter.ItemListAdapter;
import app.shopping.model.ShoppingItem;
import app.shopping.service.ItemStore;
import app.shopping.touch.ItemTouchCallback;

import com.kittoboy.shoppingmemo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list's items in their shown order, dragged by the handle. The order is saved when the screen
 * is left: the first row gets the highest sort index, as the list shows the highest first.
 */
public class SortItemListFragment extends RealmFragment implements ItemListAdapter.DragStartListener {
    private static final String ARG_BASKET_ID = "basketId";

    private List<ShoppingItem> items;
    private ItemTouchHelper touchHelper;
    private boolean dragged;

    public static SortItemListFragment newInstance(long basketId) {
        Bundle args = new Bundle();
        args.putLong(ARG_BASKET_ID, basketId);
        SortItemListFragment fragment = new SortItemListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sort_item_list, container, false);
        // Managed items, so that the sort indexes set on them are stored.
        items = new ArrayList<>(ItemStore.findItemsByBasket(getRealm(), getArguments().getLong(ARG_BASKET_ID)));
        ItemListAdapter adapter = new ItemListAdapter(getActivity(), items, this);
        binding.recyclerView.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter));
        touchHelper.attachToRecyclerView(binding.recyclerView);
        return binding.getRoot();
    }

    @Override
    public void onStartDrag(ItemListAdapter.ItemHolder holder) {
        dragged = true;
        AnalyticsLogger.reorderShoppingItems(getActivity());
        touchHelper.startDrag(holder);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!dragged) return;
        for (int i = 0; i < items.size(); i++) {
            ItemStore.setItemSortIndex(getRealm(), items.get(i), items.size() - i);
        }
        dragged = false;
    }
}
