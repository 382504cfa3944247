/*
 * Inflates an input layout, fills its title and edit field from the arguments Bundle, and caps
 * typing with a length filter. OK passes the trimmed text to the listener and then closes; cancel
 * closes without a callback. Title, start text and limit are stored by newInstance, so the dialog
 * must be created through it.
 */
package com.draralor.widget.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draralor.LayoutIds;
import com.draralor.ViewIds;

/**
 * Edits a short text (the signature) of at most maxLength characters; OK hands the text back.
 */
public class SignatureEditDialog extends DialogFragment {

    /** Gets the text typed. */
    public interface OnCallBackTextListener {
        void onCallBackText(String text);
    }

    private OnCallBackTextListener listener;

    public static SignatureEditDialog newInstance(String title, String text, int maxLength) {
        SignatureEditDialog dialog = new SignatureEditDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        args.putInt("maxLength", maxLength);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnCallBackTextListener(OnCallBackTextListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.input_text_dialog_layout, container, false);
        ((TextView) v.findViewById(ViewIds.tv_input_text_title)).setText(requireArguments().getString("title"));
        final EditText input = v.findViewById(ViewIds.et_input_dialog_content);
        // LengthFilter limits what the user types or pastes to maxLength characters; for example,
        // with 30 only the first 30 characters of a longer paste are kept.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(requireArguments().getInt("maxLength"))});
        // The filter is set before setText, so a start text longer than maxLength is cut to the
        // limit as well.
        input.setText(requireArguments().getString("text"));
        v.findViewById(ViewIds.tv_input_text_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the callback runs before dismiss, the reverse of the order in most dialogs
                // of this package.
                if (listener != null) {
                    // trim drops leading and trailing spaces, so "  hi " comes back as "hi", and
                    // text of only spaces comes back empty.
                    listener.onCallBackText(input.getText().toString().trim());
                }
                dismiss();
            }
        });
        v.findViewById(ViewIds.tv_input_text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return v;
    }
}
