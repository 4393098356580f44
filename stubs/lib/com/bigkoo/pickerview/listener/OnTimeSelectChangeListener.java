// Stand-in for Android-PickerView 4.1 (not served): told each time the picker's wheels change.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
