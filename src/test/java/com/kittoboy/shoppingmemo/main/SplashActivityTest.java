package com.kittoboy.shoppingmemo.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.kittoboy.shoppingmemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.ThemeUtil;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void theLauncherWearsTheStoredTheme() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeUtil.setThemeFromIndex(context, 0);
        Intent intent = launcherIntent();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).create().get();
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        assertEquals(context.getColor(R.color.redColorPrimary), value.data);
        assertEquals(context.getColor(R.color.redColorPrimaryDark), ThemeUtil.getPrimaryDarkColor(activity));
    }
}
