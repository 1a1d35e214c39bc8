package com.kittoboy.shoppingmemo.shopping.items.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.databinding.DataBindingUtil;

import app.analytics.AnalyticsLogger;
import app.base2.RealmFragment;
import app.databinding.BaseAddItemBinding;
import app.shopping.model.ShoppingItem;
import app.shopping.service.ItemStore;
import app.util.ChosungMatcher;
import app.util.ThemeUtil;
import app.util.ToastUtil;

import com.kittoboy.shoppingmemo.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The input row of an active list: a name field that suggests earlier item names and an add icon.
 */
public class ItemInputFragment extends RealmFragment {
    private static final String ARG_BASKET_ID = "basketId";

    private BaseAddItemBinding binding;
    private long basketId;

    public static ItemInputFragment newInstance(long basketId) {
        Bundle args = new Bundle();
        args.putLong(ARG_BASKET_ID, basketId);
        ItemInputFragment fragment = new ItemInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        basketId = getArguments().getLong(ARG_BASKET_ID);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_input, container, false);
        binding.addItemIcon.setImageResource(ThemeUtil.getAddIcon(getActivity()));
        binding.addItemIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addItem();
            }
        });
        showSuggestions();
        return binding.getRoot();
    }

    /**
     * The names are read here, on the Realm's thread; the filter runs later on its own thread.
     */
    private void showSuggestions() {
        Set<String> names = new LinkedHashSet<>();
        for (ShoppingItem item : ItemStore.findAllItemsSortedByName(getRealm())) {
            names.add(item.getItemName());
        }
        binding.editItemName.setAdapter(new ItemNameAdapter(getActivity(), new ArrayList<>(names)));
    }

    private void addItem() {
        String name = binding.editItemName.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtil.showToast(getActivity(), R.string.warning_empty_item_name);
            return;
        }
        if (ItemStore.itemExistsInBasket(getRealm(), basketId, name)) {
            ToastUtil.showToast(getActivity(), R.string.warning_item_exists);
            return;
        }

        AnalyticsLogger.addShoppingItem(getActivity(), name);
        ItemStore.addItemToBasket(getRealm(), basketId, name);
        binding.editItemName.setText("");
        showSuggestions();
    }

    /**
     * Suggests the names that hold the typed text, where a Korean initial consonant stands for any
     * syllable starting with it.
     */
    private static class ItemNameAdapter extends ArrayAdapter<String> {
        private final List<String> names;

        ItemNameAdapter(Context context, List<String> names) {
            super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
            this.names = names;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence text) {
                    List<String> found = new ArrayList<>();
                    for (String name : names) {
                        if (text != null && ChosungMatcher.matchChosung(name, text.toString())) found.add(name);
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence text, FilterResults results) {
                    clear();
                    addAll((List<String>) results.values);
                }
            };
        }
    }
}
