/*
 * Concrete binding for a LinearLayout root with four children looked up by id: two TextViews, a
 * TimePicker and a DatePicker. mapBindings places the root in slot 0 and the children in slots 1
 * to 4 following sViewsWithIds, and the private constructor casts each slot and hands them to
 * DatePickerTimePickerBinding. After clearing the root tag and registering the binding on the
 * root, it marks itself dirty; executeBindings() then only resets the flag, as the layout has no
 * variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kittoboy.shoppingmemo.R;

public class DatePickerTimePickerBindingImpl extends DatePickerTimePickerBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers: tv_date 1, tv_time 2, timepicker 3, datepicker 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_date, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.timepicker, 3);
        sViewsWithIds.put(R.id.datepicker, 4);
    }
    private final LinearLayout rootLayout;

    public DatePickerTimePickerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots, one root plus four id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DatePickerTimePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 4 becomes
        // datePicker, 3 timePicker, 1 tvDate and 2 tvTime.
        super(bindingComponent, root, 0
            , (DatePicker) bindings[4]
            , (TimePicker) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Slot 0 is the root view itself, cast to the LinearLayout the layout declares.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer set mDirtyFlags to -1, turning it into 1 and requesting
        // the first rebind.
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field or variable is registered, so no change reaches this binding.
        return false;
    }
}
