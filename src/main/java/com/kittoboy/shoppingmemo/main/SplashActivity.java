package com.kittoboy.shoppingmemo.main;

import app.base.BaseActivity;

/**
 * The launcher screen, also opened by a tap on a notification. It takes the theme and the Realm
 * from BaseActivity; the main screen it leads to comes with the screens.
 */
public class SplashActivity extends BaseActivity {
}
