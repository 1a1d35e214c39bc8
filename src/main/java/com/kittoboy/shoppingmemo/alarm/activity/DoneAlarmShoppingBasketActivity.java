package com.kittoboy.shoppingmemo.alarm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.kittoboy.shoppingmemo.R;

import java.util.Locale;

import app.base.BaseActivity;
import app.databinding.BasketDialogViewBinding;
import app.util.DateFormatUtil;

/**
 * A list's ring screen: the list's name and reminder time, shown over the lock screen until OK.
 */
public class DoneAlarmShoppingBasketActivity extends BaseActivity {
    private static final String EXTRA_BASKET_NAME = "basketName";
    private static final String EXTRA_ALARM_TIME = "alarmTime";

    public static Intent createIntent(Context context, String basketName, long alarmTime) {
        Intent intent = new Intent(context, DoneAlarmShoppingBasketActivity.class);
        // Started by the reminder's receiver, outside any task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_BASKET_NAME, basketName);
        intent.putExtra(EXTRA_ALARM_TIME, alarmTime);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        BasketDialogViewBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_done_alarm_by_shopping_basket);
        binding.nameText.setText(getIntent().getStringExtra(EXTRA_BASKET_NAME));
        binding.alarmText.setText(DateFormatUtil.formatDateTime(Locale.getDefault(),
                getIntent().getLongExtra(EXTRA_ALARM_TIME, 0)));
        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
