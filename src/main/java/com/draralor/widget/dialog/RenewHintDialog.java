/*
 * Alert dialog with a fixed renew message and two buttons, renew and close, each calling one
 * listener method when a listener is set. It takes no arguments, so newInstance only constructs
 * it.
 */
package com.draralor.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.draralor.StringRes;

/**
 * Tells that the VIP membership runs out and offers to renew it.
 */
public class RenewHintDialog extends DialogFragment {

    public interface RenewHintListener {
        void onRenewClick();

        void onCloseClick();
    }

    private RenewHintListener listener;

    public static RenewHintDialog newInstance() {
        return new RenewHintDialog();
    }

    public void setListener(RenewHintListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Like any AlertDialog button, each one also closes the dialog; with no listener set, that
        // close is all that happens.
        return new AlertDialog.Builder(requireContext()).setMessage(StringRes.str_renew_hint)
                .setPositiveButton(StringRes.str_renew, (d, w) -> {
                    if (listener != null) {
                        listener.onRenewClick();
                    }
                })
                .setNegativeButton(StringRes.str_close, (d, w) -> {
                    if (listener != null) {
                        listener.onCloseClick();
                    }
                }).create();
    }
}
