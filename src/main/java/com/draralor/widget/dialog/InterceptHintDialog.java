/*
 * Inflates a layout with a cancel view and a sure view. Each view closes the dialog first and then
 * calls the matching listener method. The listener is set after newInstance and before the user
 * taps; with none set, both views only close the dialog.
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
 * Asks a user who is leaving the VIP purchase page whether to leave (cancel) or stay (ok).
 */
public class InterceptHintDialog extends DialogFragment {

    /** Hears the user's answer. */
    public interface OnDialogClickListener {
        void onClickCancal();

        void onClickOk();
    }

    private OnDialogClickListener listener;

    public static InterceptHintDialog newInstance() {
        return new InterceptHintDialog();
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.pay_intercept_hint_dialog, container, false);
        // The cancel view maps to onClickCancal, the answer for leaving the page.
        view.findViewById(ViewIds.tv_pay_intercept_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means a listener that opens another screen does
                // so while this dialog is already closing.
                dismiss();
                if (listener != null) {
                    listener.onClickCancal();
                }
            }
        });
        // The sure view maps to onClickOk, the answer for staying on the page.
        view.findViewById(ViewIds.tv_pay_intercept_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClickOk();
                }
            }
        });
        return view;
    }
}
