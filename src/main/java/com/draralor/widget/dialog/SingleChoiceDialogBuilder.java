/*
 * Collects a context, an item list and a listener; show then builds a new PickerDialog from them
 * and displays it.
 */
package com.draralor.widget.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and shows a PickerDialog for choosing one of the given items.
 */
public class SingleChoiceDialogBuilder {
    private final Context context;
    /**
     * Starts empty, so calling show before setItems gives an empty list rather than null.
     */
    private List<?> items = new ArrayList<>();
    private OnItemSelectedListener listener;

    public SingleChoiceDialogBuilder(Context context) {
        this.context = context;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public void setOnSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Each call makes and shows a fresh dialog and returns it, so the caller can dismiss it.
     */
    public PickerDialog show() {
        PickerDialog dialog = new PickerDialog(context, items, listener);
        dialog.show();
        return dialog;
    }
}
