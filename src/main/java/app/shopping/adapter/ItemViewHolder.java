/*
 * Displays one shopping item row and handles the row's actions against Realm. bind stores the item
 * and sets the background, label, strike-through, amount and check icon, then attaches listeners:
 * a tap on the bought area toggles completion, a tap on the card opens the edit dialog, and a long
 * press opens a context menu whose single delete entry asks for confirmation first. Every write
 * opens its own Realm through RealmHelper inside try-with-resources, so the instance is closed
 * afterwards. All handlers read the item field, so bind must run before any of them fire.
 */
package app.shopping.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsLogger;
import app.migration.RealmHelper;
import app.databinding.BaseShoppingItemBinding;
import app.shopping.item.dialog.ShoppingItemEditDialog;
import app.shopping.model.ShoppingItem;
import app.shopping.service.ItemStore;
import app.util.CurrencyUtil;
import app.util.ThemeUtil;

import com.kittoboy.shoppingmemo.R;

import io.realm.Realm;

import java.util.Locale;

class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {

    private final BaseShoppingItemBinding binding;
    private final Context context;
    /**
     * Replaced on each bind; listeners read it when they fire, so a recycled holder acts on the
     * item bound last.
     */
    private ShoppingItem item;

    ItemViewHolder(BaseShoppingItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }

    private void deleteItem() {

        AnalyticsLogger.shoppingItemDelete(context);

        try(Realm realm = RealmHelper.getRealmInstance(context)){
            ItemStore.deleteItem(realm, item);
        }
    }

    private void showEditDialog() {
        // With any other kind of context the tap does nothing, since the dialog needs a fragment
        // manager; only the item id is passed to it.
        if(context instanceof AppCompatActivity) {
            ShoppingItemEditDialog dialog = ShoppingItemEditDialog.newInstance(item.getItemId());
            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "modifyShoppingItemDialog");
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        menu.setHeaderTitle(item.getItemName());
        // Group 0, id 0, order 0; the id 0 is what onMenuItemClick switches on.
        menu.add(0, 0, 0, R.string.delete).setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The dialog cannot be dismissed by back or an outside tap; Yes deletes, and No,
                // having a null listener, only closes it.
                builder.setCancelable(false);
                builder.setTitle(item.getItemName());
                builder.setMessage(R.string.question_delete);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteItem();
                    }
                });
                builder.setNegativeButton(R.string.no, null);
                builder.create().show();
                return true;
            default:
                return false;
        }
    }

    public void bind(ShoppingItem item) {
        this.item = item;
        // 항목이 완료 상태일 경우 배경 색상 변경
        if(item.isCompleted())
            binding.rootCard.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        else
            binding.rootCard.setBackgroundColor(context.getResources().getColor(R.color.white));

        // 아이템 이름 및 수량 텍스트 설정
        StringBuilder builder = new StringBuilder();
        builder.append(item.getItemName());
        // Same suffix rule as ItemListAdapter: quantity 1 with an empty unit shows the name alone,
        // and anything else adds the formatted quantity and unit in parentheses.
        if(item.getQuantity() != 1D || item.getQuantityUnit().length() > 0) {
            builder.append(" (");
            builder.append(CurrencyUtil.formatNumber(Locale.getDefault(), item.getQuantity()));
            builder.append(item.getQuantityUnit());
            builder.append(")");
        }
        binding.itemNameText.setText(builder);


        // 아이템이 완료된 경우 회색 취소선으로 표시, 미완료 시 원래 색상으로
        if(item.isCompleted()) {
            binding.itemNameText.setTextColor(context.getResources().getColor(R.color.gray_dark));
            binding.itemNameText.setPaintFlags(binding.itemNameText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            binding.itemNameText.setTextColor(ThemeUtil.getPrimaryDarkColor(context));
            // Setting flags to 0 clears the strike-through left by a previous completed item on
            // this recycled view.
            binding.itemNameText.setPaintFlags(0);
        }

        // 총액 텍스트 (가격) 처리
        if(item.getTotalAmount() > 0D) {
            binding.amountText.setVisibility(View.VISIBLE);
            binding.amountText.setText(CurrencyUtil.formatCurrency(Locale.getDefault(), item.getTotalAmount()));
        } else {
            binding.amountText.setVisibility(View.GONE);
        }

        // 구매 완료 체크 이미지 출력
        binding.boughtImage.setImageResource(item.isCompleted() ? ThemeUtil.getCheckIcon(context) : R.drawable.ic_check_circle_grey_48px);

        // 쇼핑 항목 터치 시 완료 상태 토글
        binding.layoutBought.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try (Realm realm = RealmHelper.getRealmInstance(context)) {
                    // The state is read at tap time, so repeated taps alternate completing and
                    // uncompleting; the analytics event is logged before each write.
                    if (item.isCompleted()) {
                        // 완료 → 완료 취소
                        AnalyticsLogger.cancelShoppingPurchase(context); // 분석 로그 기록
                        ItemStore.uncompleteItem(realm, item);
                    } else {
                        // 미완료 → 구매 완료 처리
                        AnalyticsLogger.shoppingPurchaseProcess(context); // 분석 로그 기록
                        ItemStore.completeItem(realm, item);
                    }
                }
            }
        });

        // 항목 터치 시 편집 다이얼로그 띄우기
        binding.rootCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditDialog();
            }
        });

        // Registering the holder lets a long press on the card build the menu in
        // onCreateContextMenu.
        binding.rootCard.setOnCreateContextMenuListener(this);
    }
}
