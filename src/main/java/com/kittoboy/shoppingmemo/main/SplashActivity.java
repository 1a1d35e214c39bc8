package com.kittoboy.shoppingmemo.main;

import android.os.Bundle;

import app.base.BaseActivity;

/**
 * The launcher screen, also opened by a tap on a notification. It takes the theme and the Realm
 * from BaseActivity and hands on to the main screen.
 */
public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(MainActivity.createIntent(this));
        finish();
    }
}
