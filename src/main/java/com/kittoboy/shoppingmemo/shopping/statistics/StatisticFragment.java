package com.kittoboy.shoppingmemo.shopping.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.kittoboy.shoppingmemo.R;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ActivityAnalytics;
import app.analytics.AnalyticsLogger;
import app.base2.RealmFragment;
import app.databinding.EmptyListLayoutBinding;
import app.shopping.model.StatisticByItem;
import app.shopping.service.ItemStore;
import app.shopping.summary.ShoppingListSummarizer;

/**
 * What was bought in completed lists, one row per item and unit, highest total first.
 */
public class StatisticFragment extends RealmFragment {

    public static StatisticFragment newInstance() {
        Bundle args = new Bundle();

        StatisticFragment fragment = new StatisticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLogger.screenStatistics(getActivity());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EmptyListLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_statistic, container, false);
        ShoppingListSummarizer summarizer = new ShoppingListSummarizer();
        List<StatisticByItem> statistics = summarizer.summarize(ItemStore.findCompletedItems(getRealm()));
        summarizer.sortSummaries(statistics);
        // summarize gives null when nothing was bought in a completed list.
        if (statistics == null) {
            statistics = new ArrayList<>();
        }
        binding.emptyMessageLayout.setVisibility(statistics.isEmpty() ? View.VISIBLE : View.GONE);
        binding.recyclerView.setAdapter(new StatisticAdapter(getActivity(), statistics));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityAnalytics.logStatisticsScreen(getActivity());
    }
}
