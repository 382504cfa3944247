/*
 * A plain Dialog whose content is a ListView built in the constructor, with one row per item
 * showing the item's toString text.
 */
package com.draralor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A dialog listing items; tapping one hands it to the listener and closes the dialog.
 */
public class PickerDialog extends Dialog {

    public PickerDialog(Context context, final List<?> items, final OnItemSelectedListener listener) {
        super(context);
        ListView list = new ListView(context);
        // toArray copies the list once, so later changes to items don't reach the rows.
        list.setAdapter(new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1, items.toArray()));
        // The listener gets this dialog, the row position and the item at that position. The
        // dialog then closes even when no listener was given.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onSelected(PickerDialog.this, position, items.get(position));
            }
            dismiss();
        });
        setContentView(list);
    }
}
