// Stand-in for Android-PickerView 4.1 (not served): a time picker in a Dialog, one NumberPicker per shown field.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private PickerOptions options;
    private Dialog dialog;
    private Calendar startDate;
    private Calendar endDate;
    private int[] values = new int[6];
    private NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        this.options = options;
        // Both ends of the range must be set in this stub, because refresh reads them, while
        // Android-PickerView falls back to a default year range when none is given.
        startDate = options.startDate;
        endDate = options.endDate;
        for (int i = 0; i < 6; i++) {
            // A null date throws here, while Android-PickerView starts the wheels at the current
            // time when no date is set.
            values[i] = options.date.get(FIELDS[i]);
        }

        LinearLayout content = new LinearLayout(options.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, content, false);
        content.addView(custom);
        // The custom layout and its listener are required here, whereas Android-PickerView
        // inflates its own default layout when no CustomListener is set.
        options.customListener.customLayout(custom);
        LinearLayout wheels = new LinearLayout(options.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            final int index = i;
            pickers[i] = new NumberPicker(options.context);
            pickers[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    values[index] = newVal;
                    refresh();
                    if (TimePickerView.this.options.timeSelectChangeListener != null) {
                        TimePickerView.this.options.timeSelectChangeListener.onTimeSelectChanged(getDate());
                    }
                }
            });
            if (options.type[i]) {
                wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        content.addView(wheels);
        refresh();

        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
    }

    // Keeps every field inside the range: a field is bounded by startDate/endDate only while all larger fields equal theirs.
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int min = atStart ? startDate.get(FIELDS[i]) : (i == 2 ? 1 : 0);
            int max;
            if (atEnd) {
                max = endDate.get(FIELDS[i]);
            } else if (i == 2) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1], 1);
                max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                max = new int[]{0, 11, 0, 23, 59, 59}[i];
            }
            values[i] = Math.max(min, Math.min(max, values[i]));
            atStart = atStart && values[i] == startDate.get(FIELDS[i]);
            atEnd = atEnd && values[i] == endDate.get(FIELDS[i]);

            String[] names = new String[max - min + 1];
            for (int k = 0; k < names.length; k++) {
                names[k] = (i == 1 ? min + k + 1 : min + k) + LABELS[i];
            }
            NumberPicker picker = pickers[i];
            picker.setDisplayedValues(null);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setDisplayedValues(names);
            picker.setValue(values[i]);
        }
    }

    private Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        return calendar.getTime();
    }

    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(getDate(), null);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
