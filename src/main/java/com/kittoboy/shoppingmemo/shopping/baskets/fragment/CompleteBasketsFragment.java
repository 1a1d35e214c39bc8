package com.kittoboy.shoppingmemo.shopping.baskets.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kittoboy.shoppingmemo.R;

import app.analytics.ActivityAnalytics;
import app.analytics.AnalyticsLogger;
import app.base2.RealmFragment;
import app.basket.adapter.CompleteBasketAdapter;
import app.databinding.BaseListContentBinding;
import app.shopping.service.BasketStore;

/**
 * The completed lists, latest first, with a message while there are none.
 */
public class CompleteBasketsFragment extends RealmFragment {
    private BaseListContentBinding binding;
    private CompleteBasketAdapter adapter;

    public static CompleteBasketsFragment newInstance() {
        Bundle args = new Bundle();

        CompleteBasketsFragment fragment = new CompleteBasketsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLogger.screenCartDoneList(getActivity());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_complete_baskets, container, false);
        adapter = new CompleteBasketAdapter(getActivity(), BasketStore.findCompletedBaskets(getRealm()));
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showEmptyMessage();
            }
        });
        binding.recyclerView.setAdapter(adapter);
        showEmptyMessage();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter removes its listener on the realm, so no change reaches a gone view.
        binding.recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    private void showEmptyMessage() {
        binding.emptyMessage.getRoot().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityAnalytics.logCartDoneListScreen(getActivity());
    }
}
