/*
 * Wraps NumberPicker so its values 0 to size − 1 show the strings of a list; a value change is
 * reported to the listener as that index and its string.
 */
package com.draralor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A wheel of text items; the listener hears each newly selected index and item.
 */
public class WheelView extends NumberPicker {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private List<String> items;
    private OnWheelViewListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking descendant focus keeps the picker's inner edit field from taking focus and
        // raising the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null) {
                listener.onSelected(newVal, items.get(newVal));
            }
        });
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Displayed values are cleared before the range changes, because NumberPicker checks the
        // displayed array against the range and an old, shorter array would not fit the new range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
    }

    public void setSeletion(int index) {
        // NumberPicker's setValue clamps to the range and does not call the value-change listener,
        // so the listener hears only user changes.
        setValue(index);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }
}
