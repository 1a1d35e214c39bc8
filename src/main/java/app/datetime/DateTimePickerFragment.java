/*
 * Dialog that lets the user pick a future date and time, starting from now with seconds zeroed.
 * onCreate creates the Calendar that both pickers edit in place; createDialog then inflates the
 * binding, fills the date and time labels, wires the pickers and builds the AlertDialog. Tapping
 * the date or time label shows that picker, hides the other and highlights the active label. OK
 * rejects a time that is not after now with a toast; otherwise it hands the millis to the listener
 * set through setListener and closes.
 */
package app.datetime;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.base2.RealmDialogFragment;
import app.databinding.DatePickerTimePickerBinding;
import app.util.DateFormatUtil;
import app.util.ThemeUtil;
import app.util.ToastUtil;

import com.kittoboy.shoppingmemo.R;

import java.util.Calendar;
import java.util.Locale;

public class DateTimePickerFragment extends RealmDialogFragment {

    /**
     * Edited in place by both pickers; created in onCreate, which runs before createDialog reads
     * it.
     */
    private Calendar selectedTime;
    private DatePickerTimePickerBinding binding;
    private OnDateTimeSetListener listener;

    private AlertDialog buildAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.set_alarm);
        builder.setView(binding.getRoot());
        // The positive button gets no handler here and its real one in onShow, because
        // AlertDialog's own handler would close the dialog on any click; this way a rejected time
        // keeps the dialog open.
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes the dialog, so only its buttons do.
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Calendar now = Calendar.getInstance();

                            // A time equal to or before now is rejected; opened at 10:15:40 and
                            // confirmed unchanged, the selected 10:15:00 is already past, so the
                            // toast shows.
                            if (selectedTime.compareTo(now) <= 0) {
                                ToastUtil.showToast(getActivity(), R.string.warning_set_alarm_date_time);
                                return;
                            }

                            // The dialog closes only after the listener has received the time.
                            if (listener != null) {
                                listener.onDateTimeSet(selectedTime.getTimeInMillis());
                                dismiss();
                            }
                        }
                    });
            }
        });

        return dialog;
    }

    public static DateTimePickerFragment newInstance() {
        Bundle args = new Bundle();

        DateTimePickerFragment fragment = new DateTimePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews() {
        // The dark primary colour marks the active label and black54 the inactive one.
        final int selectedColor = ThemeUtil.getPrimaryDarkColor(getActivity());
        final int unselectedColor = getActivity().getResources().getColor(R.color.black54);

        binding.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvDate.setTextColor(selectedColor);
                binding.datePicker.setVisibility(View.VISIBLE);
                binding.tvTime.setTextColor(unselectedColor);
                binding.timePicker.setVisibility(View.GONE);
            }
        });

        binding.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvTime.setTextColor(selectedColor);
                binding.timePicker.setVisibility(View.VISIBLE);
                binding.tvDate.setTextColor(unselectedColor);
                binding.datePicker.setVisibility(View.GONE);
            }
        });

        // The date picker starts at selectedTime's date; MONTH is zero-based in both Calendar and
        // DatePicker, so it passes through unchanged.
        int year = selectedTime.get(Calendar.YEAR);
        int month = selectedTime.get(Calendar.MONTH);
        int day = selectedTime.get(Calendar.DAY_OF_MONTH);

        binding.datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                selectedTime.set(Calendar.YEAR, year);
                selectedTime.set(Calendar.MONTH, monthOfYear);
                selectedTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabels();
            }
        });

        binding.timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                // The hour arrives in 24-hour form, so it goes to HOUR_OF_DAY.
                selectedTime.set(Calendar.HOUR_OF_DAY, hour);
                selectedTime.set(Calendar.MINUTE, minute);
                updateLabels();
            }
        });
    }

    private void updateLabels() {
        // With no calendar or binding there is nothing to show, so the dialog closes instead.
        if (selectedTime == null || binding == null) {
            dismiss();
            return;
        }

        // Labels are formatted in the device's default locale from the same millis that OK hands
        // to the listener.
        Locale locale = Locale.getDefault();
        long timeMillis = selectedTime.getTimeInMillis();
        String dateText = DateFormatUtil.formatShortDate(locale, timeMillis);
        String timeText = DateFormatUtil.formatTime(locale, timeMillis);
        binding.tvDate.setText(dateText);
        binding.tvTime.setText(timeText);
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets the dialog close even after the host has saved its state, where
        // a plain dismiss would throw.
        super.dismissAllowingStateLoss();
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The throwaway LinearLayout only supplies layout params, and attach is false; the root is
        // later handed to the dialog builder.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_date_time_picker, new LinearLayout(getActivity()), false);
        updateLabels();
        bindViews();
        return buildAlertDialog();
    }

    public void setListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    public interface OnDateTimeSetListener {
        void onDateTimeSet(long timeMillis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created only when absent, so a time already chosen on this instance is kept.
        if (selectedTime == null) {
            selectedTime = Calendar.getInstance();
            selectedTime.set(Calendar.SECOND, 0);
        }
    }
}
