package com.kittoboy.shoppingmemo.settings.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import org.greenrobot.eventbus.Subscribe;

import app.base.BaseActivity;
import app.databinding.RecyclerLayoutBinding;
import app.model.ValueHolder;
import app.shared.SharedHolder;
import app.theme.colors.ThemeColorAdapter;

import com.kittoboy.shoppingmemo.R;

/**
 * The list of theme colours. A tap posts the colour on the SharedHolder bus (ThemeColorAdapter);
 * the theme screen below saves it, and this list closes to show it.
 */
public class ChooseThemeColorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_theme_color);
        setToolbarTitle(getString(R.string.theme_color));
        binding.recyclerView.setAdapter(new ThemeColorAdapter(this));
        SharedHolder.getSharedInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        SharedHolder.getSharedInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onThemeColorChosen(ValueHolder themeIndex) {
        finish();
    }
}
