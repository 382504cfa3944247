/*
 * Builds an alert dialog whose message names a user given at creation, with three buttons that
 * each call one listener method. The user travels in the arguments Bundle under "userBase_key", so
 * the dialog must be made with newInstance. onCreateDialog reads the user back and formats its
 * nickname into the message string.
 */
package com.draralor.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.draralor.StringRes;
import com.draralor.model.bean.UserBaseBean;

/**
 * Shown when the user leaves the app: offers to greet a recommended user instead, or to exit.
 */
public class ExitRecallDialog extends DialogFragment {

    public interface ExitRecallListener {
        void onClickOk();

        void onClickCancal();

        void onClickClose();
    }

    private ExitRecallListener listener;

    public static ExitRecallDialog newInstance(UserBaseBean user) {
        ExitRecallDialog dialog = new ExitRecallDialog();
        Bundle args = new Bundle();
        // Stored as Serializable in the arguments, so the user survives the fragment being
        // recreated, which the plain listener field does not.
        args.putSerializable("userBase_key", user);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ExitRecallListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when the dialog was built without newInstance and so has no
        // arguments.
        UserBaseBean user = (UserBaseBean) requireArguments().getSerializable("userBase_key");
        // Positive calls onClickOk, negative calls onClickCancal and neutral calls onClickClose.
        // Each AlertDialog button also closes the dialog by default, so with no listener set every
        // button is a plain close.
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(StringRes.str_exit_recall_msg, user.getNickName()))
                .setPositiveButton(StringRes.str_exit_recall_ok, (d, w) -> {
                    if (listener != null) {
                        listener.onClickOk();
                    }
                })
                .setNegativeButton(StringRes.str_exit_recall_exit, (d, w) -> {
                    if (listener != null) {
                        listener.onClickCancal();
                    }
                })
                .setNeutralButton(StringRes.str_close, (d, w) -> {
                    if (listener != null) {
                        listener.onClickClose();
                    }
                }).create();
    }
}
