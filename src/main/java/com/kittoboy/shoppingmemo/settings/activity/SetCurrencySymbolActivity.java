package com.kittoboy.shoppingmemo.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import ads.core.BannerAdController;
import app.ads.AppAds;
import app.analytics.AnalyticsLogger;
import app.base.BaseActivity;
import app.databinding.SetCurrencySymbolBinding;
import app.util.CurrencyUtil;

import com.kittoboy.shoppingmemo.R;

import java.util.Locale;

/**
 * Currency symbol screen: the symbol follows the device's language and country, so the screen
 * shows them and opens the system language settings to change them.
 */
public class SetCurrencySymbolActivity extends BaseActivity {
    private SetCurrencySymbolBinding binding;
    private BannerAdController banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_currency_symbol);
        binding.setActivity(this);
        setToolbarTitle(getString(R.string.currency_symbol));
        AnalyticsLogger.screenCurrencySettings(this);
        banner = AppAds.startBanner(binding.bannerContainer);
        // A language change restarts the screen, so reading the locale here is enough.
        Locale locale = Locale.getDefault();
        binding.languageText.setText(getString(R.string.currency_language, locale.getDisplayLanguage()));
        binding.countryText.setText(getString(R.string.currency_country, locale.getDisplayCountry()));
        binding.currencySymbolText.setText(CurrencyUtil.getCurrencySymbol(locale));
    }

    @Override
    protected void onDestroy() {
        if (banner != null) banner.destroy();
        super.onDestroy();
    }

    public void setLanguage(View view) {
        startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
    }
}
