package com.kittoboy.shoppingmemo.appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.appinfo.activity.LicenseInfoActivity;
import com.kittoboy.shoppingmemo.appinfo.activity.RemoveAdsActivity;
import com.kittoboy.shoppingmemo.settings.activity.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

import app.databinding.BaseAppInfoBinding;
import app.databinding.BaseRemoveAdsBinding;
import app.flags.LogSwitch;
import app.info.AppInfoFragment;
import app.util.AppPreferences;
import app.util.DateFormatUtil;

@RunWith(RobolectricTestRunner.class)
public class AppInfoScreensTest {

    @After
    public void reset() {
        RewardedVideoAd.fillForTest = false;
        BillingClient.payForTest = false;
        LogSwitch.setEnabled(true);
    }

    @Test
    public void eachAppInfoRowOpensItsScreenOrIntent() {
        ActivityController<AppCompatActivity> host = hostAppInfo();
        Activity activity = host.get();
        BaseAppInfoBinding binding = bindingOf(activity);
        assertEquals("ver 1.0", binding.appVersionText.getText().toString());

        binding.menuFeedback.performClick();
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("App Version : 1.0(1)"));

        binding.menuRateApp.performClick();
        assertEquals("market://details?id=com.kittoboy.shoppingmemo",
                shadowOf(activity).getNextStartedActivity().getDataString());

        binding.menuLicense.performClick();
        Activity license = Robolectric.buildActivity(LicenseInfoActivity.class, started(activity, LicenseInfoActivity.class)).setup().get();
        assertTrue(((TextView) license.findViewById(R.id.tv_license)).getText().toString().contains("Apache License"));

        binding.menuRemoveAds.performClick();
        Robolectric.buildActivity(RemoveAdsActivity.class, started(activity, RemoveAdsActivity.class)).setup();
        binding.menuSettings.performClick();
        Robolectric.buildActivity(SettingsActivity.class, started(activity, SettingsActivity.class)).setup();
    }

    @Test
    public void premiumLabelAndRemoveAdsRowFollowThePremiumFlag() {
        ActivityController<AppCompatActivity> host = hostAppInfo();
        BaseAppInfoBinding binding = bindingOf(host.get());
        assertEquals("Free", binding.premiumText.getText().toString());
        assertEquals(View.VISIBLE, binding.menuRemoveAds.getVisibility());

        new AppPreferences(host.get()).setPremiumUser(true);
        host.pause().resume();
        assertEquals("Premium", binding.premiumText.getText().toString());
        assertEquals(View.GONE, binding.menuRemoveAds.getVisibility());
    }

    @Test
    public void aRefusedPurchaseLeavesPremiumOffAndOnlyAPaidOneTurnsItOn() {
        RemoveAdsActivity screen = Robolectric.setupActivity(RemoveAdsActivity.class);
        BaseRemoveAdsBinding binding = bindingOf(screen);
        AppPreferences preferences = new AppPreferences(screen);

        binding.buyPremiumButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preferences.isPremiumUser());
        assertEquals(screen.getString(R.string.premium_not_purchased), ShadowToast.getTextOfLatestToast());

        BillingClient.payForTest = true;
        binding.buyPremiumButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preferences.isPremiumUser());
        assertFalse(LogSwitch.getEnabled());
    }

    @Test
    public void aGrantedRewardExtendsTheAdFreeTimeAndShowsItsEnd() {
        RemoveAdsActivity screen = Robolectric.setupActivity(RemoveAdsActivity.class);
        BaseRemoveAdsBinding binding = bindingOf(screen);
        AppPreferences preferences = new AppPreferences(screen);
        assertEquals(View.GONE, binding.endDateLayout.getVisibility());

        // Neither network fills: both are tried, nothing is granted.
        binding.rewardedVideoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, preferences.getRemoveAdsTimeMillis());
        assertEquals(View.GONE, binding.loadingLayout.getVisibility());
        assertEquals(screen.getString(R.string.rewarded_ad_failed), ShadowToast.getTextOfLatestToast());

        // The first network still fails; the second one fills and rewards.
        RewardedVideoAd.fillForTest = true;
        binding.rewardedVideoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long end = preferences.getRemoveAdsTimeMillis();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(Math.abs(tomorrow.getTimeInMillis() - end) < 60_000);
        assertEquals(View.VISIBLE, binding.endDateLayout.getVisibility());
        assertEquals(DateFormatUtil.formatDateTime(Locale.getDefault(), end), binding.endDateText.getText().toString());
        assertFalse(LogSwitch.getEnabled());
    }

    private static ActivityController<AppCompatActivity> hostAppInfo() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AppInfoFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    public static <T extends ViewDataBinding> T bindingOf(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    public static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
