package com.kittoboy.shoppingmemo.appinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;

import com.kittoboy.shoppingmemo.R;

/**
 * Licences of the libraries the app ships.
 */
public class LicenseInfoActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, LicenseInfoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_license_info);
    }
}
