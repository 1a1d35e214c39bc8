package com.kittoboy.shoppingmemo.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.databinding.SettingsBinding;

import com.kittoboy.shoppingmemo.R;

/**
 * Settings screen: the app's theme colour and the currency symbol.
 */
public class SettingsActivity extends BaseActivity {
    private SettingsBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        binding.setActivity(this);
    }

    public void setAppTheme(View view) {
    }

    public void setCurrencySymbol(View view) {
        startActivity(new Intent(this, SetCurrencySymbolActivity.class));
    }
}
