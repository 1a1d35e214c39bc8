package com.kittoboy.shoppingmemo.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.greenrobot.eventbus.Subscribe;

import ads.core.BannerAdController;
import app.ads.AppAds;
import app.analytics.AnalyticsLogger;
import app.base.BaseActivity;
import app.databinding.MainContentBinding;
import app.model.ValueHolder;
import app.shared.SharedHolder;
import app.util.ThemeUtil;

import com.kittoboy.shoppingmemo.R;

/**
 * Theme screen: a preview of the app's list rows in the current theme. A tap on the preview opens
 * the colour list; the colour picked there comes back on the SharedHolder bus, is saved, and this
 * screen is recreated in it, as is every screen opened after it.
 */
public class SetAppThemeActivity extends BaseActivity {
    private MainContentBinding binding;
    private BannerAdController banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_app_theme);
        setToolbarTitle(getString(R.string.theme_color));
        AnalyticsLogger.screenAppThemeSettings(this);
        showPreview();
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SetAppThemeActivity.this, ChooseThemeColorActivity.class));
            }
        });
        banner = AppAds.startBanner(binding.bannerContainer);
        SharedHolder.getSharedInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        SharedHolder.getSharedInstance().unregister(this);
        if (banner != null) banner.destroy();
        super.onDestroy();
    }

    /**
     * Saves the theme index ThemeColorAdapter posted and redraws this screen in it.
     */
    @Subscribe
    public void onThemeColorChosen(ValueHolder themeIndex) {
        ThemeUtil.setThemeFromIndex(this, themeIndex.getValue());
        AnalyticsLogger.logColorSetting(this, ThemeUtil.getThemeName(this));
        recreate();
    }

    /**
     * Sample rows with the theme's colours and icons where the list screens use them.
     */
    private void showPreview() {
        binding.shoppingBasketsInclude.nameText.setText(R.string.preview_basket_name);
        binding.shoppingBasketsInclude.countText.setText("1/2");
        binding.shoppingBasketsInclude.progressView.setMax(2);
        binding.shoppingBasketsInclude.progressView.setProgress(1);
        binding.shoppingBasketsInclude.alarmLayout.setVisibility(View.GONE);
        binding.completeBasketsInclude.nameText.setText(R.string.preview_basket_name);
        binding.completeBasketsInclude.countText.setText("2/2");
        binding.completeBasketsInclude.progressBar.setMax(2);
        binding.completeBasketsInclude.progressBar.setProgress(2);
        binding.itemsFirstInclude.itemNameText.setText(R.string.preview_item_first);
        binding.itemsFirstInclude.itemNameText.setTextColor(ThemeUtil.getPrimaryDarkColor(this));
        binding.itemsFirstInclude.boughtImage.setImageResource(R.drawable.ic_check_circle_grey_48px);
        binding.itemsSecondInclude.itemNameText.setText(R.string.preview_item_second);
        binding.itemsSecondInclude.boughtImage.setImageResource(ThemeUtil.getCheckIcon(this));
        binding.statisticInclude.rankText.setText("1");
        binding.statisticInclude.itemNameText.setText(R.string.preview_item_first);
    }
}
