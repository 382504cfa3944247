/*
 * Lazily built singleton that shows a plain AlertDialog, not a fragment, on the given activity.
 * Its OK button asks that activity to open the VIP purchase when the activity is a
 * HugBaseActivity.
 */
package com.draralor.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.fragment.app.FragmentManager;

import com.draralor.R;
import com.draralor.ui.HugBaseActivity;

/**
 * Offers the VIP service when the chat needs it; its button leads to the VIP purchase.
 */
public class ServiceDialog {
    private static ServiceDialog instance;

    /**
     * synchronized, so two threads calling at once still get one shared instance.
     */
    public static synchronized ServiceDialog getInstance() {
        if (instance == null) {
            instance = new ServiceDialog();
        }
        return instance;
    }

    public void showDialog(FragmentManager manager, final Activity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.str_service_dialog_message)
                .setPositiveButton(R.string.str_service_dialog_ok, (d, w) -> {
                    // For any other activity type, OK just closes the dialog.
                    if (activity instanceof HugBaseActivity) {
                        ((HugBaseActivity) activity).jumpBuyService(0, 7);
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }
}
