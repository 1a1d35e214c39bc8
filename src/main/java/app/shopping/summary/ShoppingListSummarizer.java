/*
 * Builds per-item statistics from shopping items and orders them. summarize groups items that
 * share both name and quantity unit, adding up quantity and total amount for each group.
 * sortSummaries then orders the statistics by total amount and then quantity, both descending.
 * summarize returns null for an empty list and results in hash order, so callers sort afterwards.
 */
package app.shopping.summary;

import app.shopping.model.ShoppingItem;
import app.shopping.model.StatisticByItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingListSummarizer
{
  public List<StatisticByItem> summarize(List<ShoppingItem> shoppingItems)
  {
    if (shoppingItems.size() == 0) {
      // An empty list gives null, not an empty list.
      return null;
    }

    Map<String, StatisticByItem> summaries = new HashMap<>();

    for (ShoppingItem item : shoppingItems) {
      // Items with the same name and unit are merged into one entry
      String key = item.getItemName() + "1050005488" + item.getQuantityUnit();
      if (summaries.containsKey(key)) {
        StatisticByItem summaryByItem = summaries.get(key);
        summaryByItem.setItemName(item.getItemName());
        summaryByItem.setQuantityUnit(item.getQuantityUnit());
        // Two "Milk L" items with quantities 1 and 2 and amounts 3.0 and 5.0 end as quantity 3 and
        // amount 8.0.
        summaryByItem.setQuantity(summaryByItem.getQuantity() + item.getQuantity());
        summaryByItem.setTotalAmount(summaryByItem.getTotalAmount() + item.getTotalAmount());
      } else {
        StatisticByItem summaryByItem = new StatisticByItem();
        summaryByItem.setItemName(item.getItemName());
        summaryByItem.setQuantity(item.getQuantity());
        summaryByItem.setQuantityUnit(item.getQuantityUnit());
        summaryByItem.setTotalAmount(item.getTotalAmount());
        summaries.put(key, summaryByItem);
      }
    }

    // The result follows HashMap order, which is unrelated to amounts or input order.
    return new ArrayList<>(summaries.values());
  }

  public void sortSummaries(List<StatisticByItem> statistics)
  {
    // Null and empty lists are left untouched.
    if (statistics == null || statistics.size() == 0) {
      return;
    }
    Collections.sort(statistics, new SummaryComparator());
  }

  // Orders by total amount, then by quantity, both descending
  private class SummaryComparator implements Comparator<StatisticByItem>
  {
    @Override
    public int compare(StatisticByItem left, StatisticByItem right)
    {
      if (left.getTotalAmount() > right.getTotalAmount()) {
        return -1;
      }
      if (left.getTotalAmount() < right.getTotalAmount()) {
        return 1;
      }
      // Reached only on equal amounts, e.g. two items at 8.0 with quantities 3 and 1 put the 3
      // first.
      if (left.getQuantity() > right.getQuantity()) {
        return -1;
      }
      if (left.getQuantity() < right.getQuantity()) {
        return 1;
      }
      return 0;
    }
  }
}
