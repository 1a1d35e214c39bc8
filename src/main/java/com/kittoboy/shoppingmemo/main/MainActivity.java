package com.kittoboy.shoppingmemo.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.shopping.baskets.activity.SortBasketActivity;
import com.kittoboy.shoppingmemo.shopping.baskets.fragment.CompleteBasketsFragment;
import com.kittoboy.shoppingmemo.shopping.baskets.fragment.ShoppingBasketsFragment;
import com.kittoboy.shoppingmemo.shopping.statistics.StatisticFragment;

import ads.core.BannerAdController;
import ads.core.FacebookAdLoader;
import app.ads.AppAds;
import app.analytics.AnalyticsLogger;
import app.base.BaseActivity;
import app.basket.dialog.EditBasketDialog;
import app.databinding.BaseMainBinding;
import app.flags.LogSwitch;
import app.info.AppInfoFragment;
import app.util.AppPreferences;
import app.util.FeedbackUtil;

/**
 * The main screen: active lists, completed lists, statistics and app info as bottom tabs, an
 * action to add a list, the launch count with its review prompt and interstitial, and the banner.
 */
public class MainActivity extends BaseActivity {
    private BaseMainBinding binding;
    private BannerAdController banner;
    private FacebookAdLoader interstitialLoader;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                return showTab(item.getItemId());
            }
        });
        // A recreated screen keeps its tab and does not count as another launch.
        if (savedInstanceState == null) {
            showTab(R.id.navigation_baskets);
            countLaunch();
        }
        banner = AppAds.startBanner(binding.bannerContainer);
    }

    private boolean showTab(int itemId) {
        Fragment fragment;
        switch (itemId) {
            case R.id.navigation_baskets:
                fragment = ShoppingBasketsFragment.newInstance();
                break;
            case R.id.navigation_complete_baskets:
                fragment = CompleteBasketsFragment.newInstance();
                break;
            case R.id.navigation_statistic:
                fragment = StatisticFragment.newInstance();
                break;
            case R.id.navigation_app_info:
                fragment = AppInfoFragment.newInstance();
                break;
            default:
                return false;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
        return true;
    }

    /**
     * The ads state and the prompts follow this launch's number; the count then moves on.
     */
    private void countLaunch() {
        AppPreferences preferences = new AppPreferences(this);
        preferences.updateAdsState();
        if (preferences.shouldShowReview()) {
            showReviewDialog(preferences);
        }
        // shouldShowInterstitial ignores the ads state, so ads being off is checked here.
        if (LogSwitch.getEnabled() && preferences.shouldShowInterstitial()) {
            loadInterstitial();
        }
        preferences.incrementLoginCount();
    }

    private void showReviewDialog(final AppPreferences preferences) {
        AnalyticsLogger.screenReviewRequestDialog(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.review_request_msg);
        builder.setPositiveButton(R.string.write_review, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsLogger.reviewRequestYesClick(MainActivity.this);
                preferences.setReviewWritten(true);
                FeedbackUtil.openStorePage(MainActivity.this);
            }
        });
        builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsLogger.reviewRequestNoClick(MainActivity.this);
            }
        });
        builder.setNeutralButton(R.string.do_not_show_again, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsLogger.reviewRequestDoNotShowClick(MainActivity.this);
                preferences.setReviewWritten(true);
            }
        });
        builder.create().show();
    }

    /**
     * The interstitial is shown when the user leaves with the back key (onBackPressed); the
     * loader's onAdLoaded (ad displayed) and onAdFailed (ad closed or not loaded) need nothing here.
     */
    private void loadInterstitial() {
        interstitialLoader = new FacebookAdLoader(this, new FacebookAdLoader.LoaderListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
            }
        });
        interstitialLoader.loadAd(AppAds.interstitialEntry(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_add_basket:
                EditBasketDialog.newInstance(EditBasketDialog.NEW_BASKET).show(getSupportFragmentManager(),
                        "addShoppingBasketDialog");
                return true;
            case R.id.menu_item_reorder_baskets:
                startActivity(SortBasketActivity.createIntent(this));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        if (interstitialLoader != null && interstitialLoader.isReady()) interstitialLoader.show();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (banner != null) banner.destroy();
        if (interstitialLoader != null) interstitialLoader.destroy();
        super.onDestroy();
    }
}
