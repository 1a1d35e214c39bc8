package com.kittoboy.shoppingmemo.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.databinding.SetCurrencySymbolBinding;

import com.kittoboy.shoppingmemo.R;

/**
 * Currency symbol screen: the symbol follows the device's language and country.
 */
public class SetCurrencySymbolActivity extends BaseActivity {
    private SetCurrencySymbolBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_currency_symbol);
        binding.setActivity(this);
    }

    public void setLanguage(View view) {
        startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
    }
}
