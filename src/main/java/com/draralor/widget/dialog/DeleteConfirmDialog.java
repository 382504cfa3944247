/*
 * Shows a fragment dialog inflated from a layout whose delete view closes the dialog and then
 * calls the listener, if one is set. The caller creates it with newInstance, sets the listener
 * with the setter, then shows it through the fragment API. The listener is held only in a field,
 * not in the arguments Bundle.
 */
package com.draralor.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.draralor.LayoutIds;
import com.draralor.ViewIds;

/**
 * Asks whether to delete a conversation; its delete button tells the listener and closes it.
 */
public class DeleteConfirmDialog extends DialogFragment {

    /** Told when the user confirms the delete. */
    public interface OnClickDelListener {
        void onClickDel();
    }

    private OnClickDelListener listener;

    public static DeleteConfirmDialog newInstance() {
        return new DeleteConfirmDialog();
    }

    public void setOnClickDelListener(OnClickDelListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.msg_del_dialog, container, false);
        // Dismissing comes before the callback, so the listener runs while the dialog is already
        // closing. With no listener set, the tap only closes the dialog.
        view.findViewById(ViewIds.tv_msg_del_dialog_del).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClickDel();
            }
        });
        return view;
    }
}
