package com.kittoboy.shoppingmemo.shopping.items.activity;

import android.content.Context;
import android.content.Intent;

import app.base.BaseActivity;

/**
 * A list's items; an active list also takes new items.
 */
public class ItemListActivity extends BaseActivity {
    private static final String EXTRA_BASKET_ID = "basketId";
    private static final String EXTRA_BASKET_NAME = "basketName";
    private static final String EXTRA_IS_ACTIVE = "isActive";

    public static Intent createIntent(Context context, long basketId, String basketName, boolean isActive) {
        Intent intent = new Intent(context, ItemListActivity.class);
        intent.putExtra(EXTRA_BASKET_ID, basketId);
        intent.putExtra(EXTRA_BASKET_NAME, basketName);
        intent.putExtra(EXTRA_IS_ACTIVE, isActive);
        return intent;
    }
}
