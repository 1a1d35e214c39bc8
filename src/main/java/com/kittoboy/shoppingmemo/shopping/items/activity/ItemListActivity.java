package com.kittoboy.shoppingmemo.shopping.items.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import ads.core.BannerAdController;
import app.ads.AppAds;
import app.analytics.AnalyticsLogger;
import app.base.BaseActivity;
import app.databinding.FrameLayoutBinding;

import com.kittoboy.shoppingmemo.R;
import com.kittoboy.shoppingmemo.shopping.items.fragment.ItemInputFragment;
import com.kittoboy.shoppingmemo.shopping.items.fragment.ItemListFragment;

/**
 * A list's items; an active list also takes new items.
 */
public class ItemListActivity extends BaseActivity {
    private static final String EXTRA_BASKET_ID = "basketId";
    private static final String EXTRA_BASKET_NAME = "basketName";
    private static final String EXTRA_IS_ACTIVE = "isActive";

    private long basketId;
    private boolean isActive;
    private BannerAdController banner;

    public static Intent createIntent(Context context, long basketId, String basketName, boolean isActive) {
        Intent intent = new Intent(context, ItemListActivity.class);
        intent.putExtra(EXTRA_BASKET_ID, basketId);
        intent.putExtra(EXTRA_BASKET_NAME, basketName);
        intent.putExtra(EXTRA_IS_ACTIVE, isActive);
        return intent;
    }

    /**
     * A completed list shows its items without the input row and without reordering.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_item_list);
        banner = AppAds.startBanner(binding.bannerContainer);

        basketId = getIntent().getLongExtra(EXTRA_BASKET_ID, 0);
        isActive = getIntent().getBooleanExtra(EXTRA_IS_ACTIVE, false);
        setToolbarTitle(getIntent().getStringExtra(EXTRA_BASKET_NAME));

        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layout_content, ItemListFragment.newInstance(basketId));
            if (isActive) transaction.add(R.id.layout_input, ItemInputFragment.newInstance(basketId));
            transaction.commit();
        }

        if (isActive) AnalyticsLogger.screenShoppingItemList(this);
        else AnalyticsLogger.screenDoneItemList(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_item_list, menu);
        menu.findItem(R.id.menu_item_reorder).setVisible(isActive);

        SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
        searchView.setQueryHint(getString(R.string.search_item_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The list already shows this text's items: it follows each change of the text.
                AnalyticsLogger.shoppingItemSearch(ItemListActivity.this);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return true;
            }
        });
        return true;
    }

    private void search(String text) {
        ((ItemListFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content)).search(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_item_reorder) return super.onOptionsItemSelected(item);

        startActivity(SortItemListActivity.createIntent(this, basketId));
        return true;
    }

    @Override
    protected void onDestroy() {
        if (banner != null) banner.destroy();
        super.onDestroy();
    }
}
