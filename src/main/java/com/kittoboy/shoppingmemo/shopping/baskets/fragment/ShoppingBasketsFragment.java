package com.kittoboy.shoppingmemo.shopping.baskets.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kittoboy.shoppingmemo.R;

import org.greenrobot.eventbus.Subscribe;

import app.analytics.ActivityAnalytics;
import app.analytics.AnalyticsLogger;
import app.base2.RealmFragment;
import app.basket.adapter.ShoppingBasketAdapter;
import app.databinding.ShoppingBasketsBinding;
import app.model.BasketCopiedEvent;
import app.shared.SharedHolder;
import app.shopping.service.BasketStore;

/**
 * The active lists, newest first, with a message while there are none.
 */
public class ShoppingBasketsFragment extends RealmFragment implements ShoppingBasketAdapter.BasketChangeListener {
    private ShoppingBasketsBinding binding;
    private ShoppingBasketAdapter adapter;

    public static ShoppingBasketsFragment newInstance() {
        Bundle args = new Bundle();

        ShoppingBasketsFragment fragment = new ShoppingBasketsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLogger.screenCartList(getActivity());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shopping_baskets, container, false);
        // The adapter must get the activity: it takes the activity's Realm and fragment manager.
        adapter = new ShoppingBasketAdapter(getActivity(), BasketStore.findUncompletedBaskets(getRealm()));
        adapter.setListener(this);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showEmptyMessage();
            }
        });
        binding.recyclerList.setAdapter(adapter);
        // The lists are read at once, so the loading view gives way to the list or its message.
        binding.loadingInclude.getRoot().setVisibility(View.GONE);
        showEmptyMessage();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter removes its listener on the realm, so no change reaches a gone view.
        binding.recyclerList.setAdapter(null);
        super.onDestroyView();
    }

    private void showEmptyMessage() {
        binding.emptyBasketsInclude.getRoot().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityAnalytics.logCartListScreen(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        SharedHolder.getSharedInstance().register(this);
    }

    @Override
    public void onStop() {
        SharedHolder.getSharedInstance().unregister(this);
        super.onStop();
    }

    /**
     * A list was copied: redraw and bring the copy, sorted first, into view.
     */
    @Subscribe
    public void onBasketCopied(BasketCopiedEvent record) {
        adapter.notifyDataSetChanged();
        binding.recyclerList.scrollToPosition(0);
    }

    @Override
    public void onBasketChanged() {
        showEmptyMessage();
    }
}
