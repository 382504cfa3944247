/*
 * Alert dialog that shows the push text given to newInstance as its message. Its view button calls
 * the listener and its close button only dismisses. The text rides in the arguments under
 * "content", so it survives recreation; the listener is a plain field set afterwards.
 */
package com.draralor.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.draralor.StringRes;

/**
 * Shows the text of a push message with a button to look at it.
 */
public class PushHintDialog extends DialogFragment {

    public interface YesClickListener {
        void onYesOnclick();
    }

    private YesClickListener listener;

    public static PushHintDialog newInstance(String content) {
        PushHintDialog dialog = new PushHintDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(YesClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows under the fixed tag "pushHintDialog", so the manager can find it again by that tag.
     */
    public void showDialog(FragmentManager fm, Context context) {
        show(fm, "pushHintDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The close button's null click listener makes it just dismiss the dialog.
        return new AlertDialog.Builder(requireContext()).setMessage(requireArguments().getString("content"))
                .setPositiveButton(StringRes.str_view, (d, w) -> {
                    if (listener != null) {
                        listener.onYesOnclick();
                    }
                })
                .setNegativeButton(StringRes.str_close, null).create();
    }
}
