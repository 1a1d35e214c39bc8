package com.kittoboy.shoppingmemo.shopping.items.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import ads.core.BannerAdController;
import app.ads.AppAds;
import app.analytics.AnalyticsLogger;
import app.base.BaseActivity;
import app.databinding.FrameLayoutBinding;

import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.shopping.items.fragment.SortItemListFragment;

/**
 * Reorders a list's items by drag, opened from the item list's menu.
 */
public class SortItemListActivity extends BaseActivity {
    private static final String EXTRA_BASKET_ID = "basketId";

    private BannerAdController banner;

    public static Intent createIntent(Context context, long basketId) {
        Intent intent = new Intent(context, SortItemListActivity.class);
        intent.putExtra(EXTRA_BASKET_ID, basketId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_sort_item_list);
        banner = AppAds.startBanner(binding.bannerContainer);
        setToolbarTitle(getString(R.string.reorder_items));

        if (savedInstanceState == null) {
            long basketId = getIntent().getLongExtra(EXTRA_BASKET_ID, 0);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_content, SortItemListFragment.newInstance(basketId))
                    .commit();
        }
        AnalyticsLogger.screenShoppingReorder(this);
    }

    @Override
    protected void onDestroy() {
        if (banner != null) banner.destroy();
        super.onDestroy();
    }
}
