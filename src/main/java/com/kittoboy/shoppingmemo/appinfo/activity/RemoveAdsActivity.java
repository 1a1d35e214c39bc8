package com.kittoboy.shoppingmemo.appinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.databinding.BaseRemoveAdsBinding;

import com.kittoboy.shoppingmemo.R;

/**
 * Ad removal screen: a rewarded ad for ad-free time, or the premium version.
 */
public class RemoveAdsActivity extends BaseActivity {
    private BaseRemoveAdsBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RemoveAdsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_remove_ads);
        binding.setActivity(this);
    }

    public void showRewardedVideoAd(View view) {
    }

    public void buyPremiumVersion(View view) {
    }
}
