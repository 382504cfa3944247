/*
 * Shows the emoji strings of SMILEYS in a six-column grid; a tap inserts the tapped string into
 * the EditText given through setEditText, at the start of its selection, and does nothing until
 * one is set.
 */
package com.draralor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

/**
 * A grid of smileys; a tapped one is typed into the chat's input box at the cursor.
 */
public class SmileyView extends GridView {
    private static final String[] SMILEYS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE09",
            "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDE2E", "\uD83D\uDC4D", "\u2764\uFE0F"};
    private EditText editText;

    public SmileyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(6);
        // Grid positions equal array indexes, which the click handler relies on to pick the
        // string.
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, SMILEYS));
        setOnItemClickListener((parent, view, position, id) -> {
            if (editText != null) {
                // getSelectionStart returns -1 when the text has no cursor; clamping to 0 inserts
                // at the beginning in that case.
                int at = Math.max(editText.getSelectionStart(), 0);
                editText.getText().insert(at, SMILEYS[position]);
            }
        });
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }
}
