/*
 * Corrects an EditText's numeric text in onTextChanged. It keeps at most two decimal places, drops
 * any digit typed after a leading zero and caps the value at 10000. Each correction calls setText,
 * which runs this watcher again on the corrected text, and then moves the cursor to the end.
 */
package com.quaveno.mall.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quaveno.mall.MallApplication;
import com.quaveno.mall.util.ToastUtils;

public class DecimalInputWatcher implements TextWatcher {

    private EditText editText ;
    private int digits = 2 ;
    private int maxValue = 10000;

    public DecimalInputWatcher(EditText editText){
        this.editText = editText ;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // Counts the digits after the dot. For "1.234" that is 5 - 1 - 1 = 3 > 2, so the text
            // is cut to "1.23".
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                editText.setText(s);
                editText.setSelection(editText.length());
                return;
            }
        }
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        // A leading zero followed by anything but a dot is cut back to the zero alone, so "05"
        // becomes "0" while "0.5" passes.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
        if (!TextUtils.isEmpty(s.toString())) {
            // For example "12000" parses above 10000, so the field is reset to "10000" and a toast
            // shows the limit.
            if (Double.valueOf(s.toString()) > maxValue) {
                String maxStr = String.valueOf(maxValue);
                editText.setText(maxStr);
                ToastUtils.showToast(MallApplication.getInstance().getApplicationContext(),
                        "最多可购买" + maxValue);

                editText.setSelection(maxStr.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
