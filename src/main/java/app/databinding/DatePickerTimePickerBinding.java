/*
 * Holds public references to a DatePicker, a TimePicker and two TextViews, which a concrete
 * binding subclass finds in its layout and passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.databinding.ViewDataBinding;

public abstract class DatePickerTimePickerBinding extends ViewDataBinding {
    public final DatePicker datePicker;
    public final TimePicker timePicker;
    public final TextView tvDate;
    public final TextView tvTime;
        /**
         * localFieldCount goes to ViewDataBinding; the four views are stored exactly as given, and
         * no check is made on them.
         */
        protected DatePickerTimePickerBinding(Object bindingComponent, View root, int localFieldCount
        , DatePicker datePicker
        , TimePicker timePicker
        , TextView tvDate
        , TextView tvTime
        ) {
            super(bindingComponent, root, localFieldCount);
            this.datePicker = datePicker;
            this.timePicker = timePicker;
            this.tvDate = tvDate;
            this.tvTime = tvTime;
        }
    }
