package com.kittoboy.shoppingmemo.settings;

import static com.kittoboy.shoppingmemo.appinfo.AppInfoScreensTest.bindingOf;
import static com.kittoboy.shoppingmemo.appinfo.AppInfoScreensTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.settings.activity.ChooseThemeColorActivity;
import com.kittoboy.shoppingmemo.settings.activity.SetAppThemeActivity;
import com.kittoboy.shoppingmemo.settings.activity.SetCurrencySymbolActivity;
import com.kittoboy.shoppingmemo.settings.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import app.databinding.MainContentBinding;
import app.databinding.SetCurrencySymbolBinding;
import app.databinding.SettingsBinding;
import app.util.ThemeUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void aChosenThemeColourIsSavedAndWornByTheScreensAfterIt() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        SettingsBinding settingsBinding = bindingOf(settings);
        settingsBinding.appThemeMenu.performClick();
        ActivityController<SetAppThemeActivity> theme = Robolectric.buildActivity(SetAppThemeActivity.class,
                started(settings, SetAppThemeActivity.class)).setup();
        SetAppThemeActivity preview = theme.get();
        MainContentBinding previewBinding = bindingOf(preview);
        previewBinding.getRoot().performClick();
        ActivityController<ChooseThemeColorActivity> chooser = Robolectric.buildActivity(ChooseThemeColorActivity.class,
                started(preview, ChooseThemeColorActivity.class)).setup();

        RecyclerView colors = (RecyclerView) ((ViewGroup) chooser.get().findViewById(android.R.id.content)).getChildAt(0);
        colors.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ThemeUtil.getThemeIndex(preview));
        assertTrue(chooser.get().isFinishing());
        assertNotSame(preview, theme.get());
        assertEquals(primaryColor(theme.get()), preview.getColor(R.color.redColorPrimary));
        Activity next = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals(primaryColor(next), next.getColor(R.color.redColorPrimary));
        assertEquals(next.getString(R.string.red), ((TextView) ((SettingsBinding) bindingOf(next)).appThemeMenu.getChildAt(1)).getText().toString());
    }

    @Test
    public void theCurrencyScreenShowsTheSymbolOfTheCurrentLocale() {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.KOREA);
            SetCurrencySymbolBinding korea = bindingOf(Robolectric.setupActivity(SetCurrencySymbolActivity.class));
            assertEquals("₩", korea.currencySymbolText.getText().toString());
            assertEquals("언어: 한국어", korea.languageText.getText().toString());
            assertEquals("국가: 대한민국", korea.countryText.getText().toString());

            Locale.setDefault(Locale.US);
            SetCurrencySymbolBinding us = bindingOf(Robolectric.setupActivity(SetCurrencySymbolActivity.class));
            assertEquals("$", us.currencySymbolText.getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    private static int primaryColor(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
