package com.kittoboy.shoppingmemo.shopping.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kittoboy.shoppingmemo.R;

import java.util.List;
import java.util.Locale;

import app.databinding.ListItemStatisticBinding;
import app.shopping.model.StatisticByItem;
import app.util.CurrencyUtil;

/**
 * Rows of list_item_statistic: rank, name, quantity with its unit, average price and total.
 */
public class StatisticAdapter extends RecyclerView.Adapter<StatisticAdapter.StatisticViewHolder> {
    private final Context context;
    private final List<StatisticByItem> statistics;

    public StatisticAdapter(Context context, List<StatisticByItem> statistics) {
        this.context = context;
        this.statistics = statistics;
    }

    @NonNull
    @Override
    public StatisticViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemStatisticBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.list_item_statistic, parent, false);
        return new StatisticViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull StatisticViewHolder holder, int position) {
        StatisticByItem statistic = statistics.get(position);
        Locale locale = Locale.getDefault();
        holder.binding.rankText.setText(String.valueOf(position + 1));
        holder.binding.itemNameText.setText(statistic.getItemName());
        holder.binding.quantityText.setText((CurrencyUtil.formatNumber(locale, statistic.getQuantity()) + " "
                + statistic.getQuantityUnit()).trim());
        holder.binding.avgAmountText.setText(CurrencyUtil.formatCurrency(locale, statistic.getAveragePrice()));
        holder.binding.totalAmountText.setText(CurrencyUtil.formatCurrency(locale, statistic.getTotalAmount()));
    }

    @Override
    public int getItemCount() {
        return statistics.size();
    }

    static class StatisticViewHolder extends RecyclerView.ViewHolder {
        private final ListItemStatisticBinding binding;

        StatisticViewHolder(ListItemStatisticBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
