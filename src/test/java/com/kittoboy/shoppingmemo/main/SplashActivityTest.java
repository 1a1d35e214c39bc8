package com.kittoboy.shoppingmemo.main;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest {
    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }
}
