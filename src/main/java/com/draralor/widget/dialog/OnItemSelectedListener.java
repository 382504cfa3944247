package com.draralor.widget.dialog;

/**
 * Hears the item chosen in a picker dialog.
 */
public interface OnItemSelectedListener {
    void onSelected(PickerDialog dialog, int position, Object selected);
}
