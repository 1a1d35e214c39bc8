package com.kittoboy.shoppingmemo.shopping.baskets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import ads.core.BannerAdController;
import app.ads.AppAds;
import app.analytics.AnalyticsLogger;
import app.base.BaseActivity;
import app.databinding.BannerBinding;

import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.shopping.baskets.fragment.SortBasketFragment;

/**
 * Reorders the active lists by drag, opened from the main screen's menu.
 */
public class SortBasketActivity extends BaseActivity {
    private BannerAdController banner;

    public static Intent createIntent(Context context) {
        return new Intent(context, SortBasketActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BannerBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_sort_basket);
        banner = AppAds.startBanner(binding.bannerContainer);
        setToolbarTitle(getString(R.string.reorder_baskets));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_content, new SortBasketFragment())
                    .commit();
        }
        AnalyticsLogger.screenCartReorder(this);
    }

    @Override
    protected void onDestroy() {
        if (banner != null) banner.destroy();
        super.onDestroy();
    }
}
