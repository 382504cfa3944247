/*
 * Inflates a two-text row layout into itself and keeps its label and value views; setItem writes a
 * name and its text into them.
 */
package com.draralor.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.LayoutIds;
import com.draralor.ViewIds;

/**
 * One row of the profile form: the field's name and its value.
 */
public class InfomationItemView extends LinearLayout {
    private final TextView key;
    private final TextView value;

    public InfomationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the inflated views as children, which is what lets the
        // findViewById calls below find them.
        inflate(context, LayoutIds.information_item_view, this);
        key = findViewById(ViewIds.infomation_key);
        value = findViewById(ViewIds.infomation_value);
    }

    public void setItem(String name, String text) {
        key.setText(name);
        value.setText(text);
    }
}
