package com.kittoboy.shoppingmemo.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import ads.core.BannerAdController;
import app.ads.AppAds;
import app.analytics.AnalyticsLogger;
import app.base.BaseActivity;
import app.databinding.SettingsBinding;
import app.util.CurrencyUtil;
import app.util.ThemeUtil;

import com.kittoboy.shoppingmemo.R;

import java.util.Locale;

/**
 * Settings screen: the app's theme colour and the currency symbol.
 */
public class SettingsActivity extends BaseActivity {
    private SettingsBinding binding;
    private BannerAdController banner;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        binding.setActivity(this);
        setToolbarTitle(getString(R.string.settings));
        AnalyticsLogger.screenSettings(this);
        // The binding keeps no field for the banner slot, so it is looked up by id.
        banner = AppAds.startBanner(findViewById(R.id.layout_banner));
    }

    @Override
    protected void onResume() {
        // On every resume, so the rows show what the theme and currency screens changed.
        super.onResume();
        binding.appThemeMenu.setValue(ThemeUtil.getThemeName(this));
        binding.currencySymbolMenu.setValue(CurrencyUtil.getCurrencySymbol(Locale.getDefault()));
    }

    @Override
    protected void onDestroy() {
        if (banner != null) banner.destroy();
        super.onDestroy();
    }

    public void setAppTheme(View view) {
        startActivity(new Intent(this, SetAppThemeActivity.class));
    }

    public void setCurrencySymbol(View view) {
        AnalyticsLogger.currencySettingButtonClick(this);
        startActivity(new Intent(this, SetCurrencySymbolActivity.class));
    }
}
