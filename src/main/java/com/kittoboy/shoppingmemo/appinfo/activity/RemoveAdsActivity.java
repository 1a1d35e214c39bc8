package com.kittoboy.shoppingmemo.appinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import ads.core.AdEntry;
import ads.core.MultiAdLoader;
import app.ads.AppAds;
import app.analytics.AnalyticsLogger;
import app.base.BaseActivity;
import app.databinding.BaseRemoveAdsBinding;
import app.util.AppPreferences;
import app.util.DateFormatUtil;
import app.util.ToastUtil;

import com.kittoboy.shoppingmemo.R;

import java.util.List;
import java.util.Locale;

/**
 * Ad removal screen: a rewarded ad for ad-free time, or the premium version.
 */
public class RemoveAdsActivity extends BaseActivity implements MultiAdLoader.MultiAdListener, PurchasesUpdatedListener {
    /**
     * Ad-free days one watched rewarded ad adds.
     */
    private static final int REWARD_DAYS = 1;
    private static final String PREMIUM_SKU = "premium_version";

    private BaseRemoveAdsBinding binding;
    private AppPreferences appPreferences;
    private MultiAdLoader adLoader;
    private List<AdEntry> rewardedAds;
    /**
     * Index in rewardedAds of the ad being loaded; the next one is tried after a failure.
     */
    private int rewardedAdIndex;
    private BillingClient billingClient;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RemoveAdsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_remove_ads);
        binding.setActivity(this);
        setToolbarTitle(getString(R.string.remove_ads));
        AnalyticsLogger.screenAdRemove(this);
        appPreferences = new AppPreferences(this);
        // Also clears an ad-free time that has already ended, so no past end date is shown.
        appPreferences.updateAdsState();
        showEndDate();
    }

    @Override
    protected void onDestroy() {
        if (adLoader != null) adLoader.destroy();
        if (billingClient != null) billingClient.endConnection();
        super.onDestroy();
    }

    /**
     * The end of the ad-free time, shown only while one is stored.
     */
    private void showEndDate() {
        long endMillis = appPreferences.getRemoveAdsTimeMillis();
        binding.endDateLayout.setVisibility(endMillis != 0 ? View.VISIBLE : View.GONE);
        binding.endDateText.setText(DateFormatUtil.formatDateTime(Locale.getDefault(), endMillis));
    }

    public void showRewardedVideoAd(View view) {
        AnalyticsLogger.adRemoveFreeButtonClick(this);
        binding.loadingLayout.setVisibility(View.VISIBLE);
        if (adLoader != null) adLoader.destroy();
        adLoader = new MultiAdLoader(this, this);
        rewardedAds = AppAds.rewardedEntries(this);
        rewardedAdIndex = 0;
        adLoader.load(rewardedAds.get(rewardedAdIndex));
    }

    /**
     * The reward was granted.
     */
    @Override
    public void onAdLoaded() {
        binding.loadingLayout.setVisibility(View.GONE);
        appPreferences.extendRemoveAds(REWARD_DAYS);
        appPreferences.updateAdsState();
        AnalyticsLogger.adRemoveRewardAd(this);
        showEndDate();
    }

    @Override
    public void onAdFailed() {
        if (++rewardedAdIndex < rewardedAds.size()) {
            adLoader.load(rewardedAds.get(rewardedAdIndex));
            return;
        }
        binding.loadingLayout.setVisibility(View.GONE);
        ToastUtil.showToast(this, R.string.rewarded_ad_failed);
    }

    /**
     * The ad ended, with or without its reward.
     */
    @Override
    public void onAdClicked() {
        binding.loadingLayout.setVisibility(View.GONE);
    }

    public void buyPremiumVersion(View view) {
        AnalyticsLogger.adRemovePaidButtonClick(this);
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this).setListener(this).build();
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setSku(PREMIUM_SKU).setType(BillingClient.SkuType.INAPP).build();
                if (responseCode != BillingClient.BillingResponse.OK
                        || billingClient.launchBillingFlow(RemoveAdsActivity.this, params) != BillingClient.BillingResponse.OK) {
                    ToastUtil.showToast(RemoveAdsActivity.this, R.string.premium_not_purchased);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (PREMIUM_SKU.equals(purchase.getSku())) {
                    appPreferences.setPremiumUser(true);
                    appPreferences.setPremiumOrderId(purchase.getOrderId());
                    appPreferences.updateAdsState();
                    AnalyticsLogger.adRemovePremiumPurchase(this);
                    ToastUtil.showToast(this, R.string.premium_purchased);
                    return;
                }
            }
        }
        ToastUtil.showToast(this, R.string.premium_not_purchased);
    }
}
