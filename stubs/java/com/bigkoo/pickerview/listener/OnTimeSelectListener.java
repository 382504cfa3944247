package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Replacement for Android-PickerView's date callback (that library is not served here).
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
