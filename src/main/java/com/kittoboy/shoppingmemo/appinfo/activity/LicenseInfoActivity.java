package com.kittoboy.shoppingmemo.appinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.analytics.AnalyticsLogger;
import app.base.BaseActivity;

import com.kittoboy.shoppingmemo.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Licences of the libraries the app ships, as the plain text of raw/license_info.
 */
public class LicenseInfoActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, LicenseInfoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_license_info);
        setToolbarTitle(getString(R.string.license_info));
        AnalyticsLogger.screenLicense(this);
        // The binding keeps no field for the text view, so it is looked up by id.
        ((TextView) findViewById(R.id.tv_license)).setText(readLicenses());
    }

    private String readLicenses() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = getResources().openRawResource(R.raw.license_info)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
