/*
 * Alert dialog whose message formats the nickname of a user stored in the arguments under
 * "user_key". Its like-back and close buttons each call one listener method. The dialog must be
 * made with newInstance so the user is in the Bundle; the listener is a field set afterwards.
 */
package com.draralor.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.draralor.StringRes;
import com.draralor.model.bean.UserBean;

/**
 * Tells that a user super-liked the user and offers to like them back (a match).
 */
public class SuperLikeMatchDialog extends DialogFragment {

    public interface SuperLikeMatchListener {
        void onOkClick();

        void onCloseClick();
    }

    private SuperLikeMatchListener listener;

    public static SuperLikeMatchDialog newInstance(UserBean user) {
        SuperLikeMatchDialog dialog = new SuperLikeMatchDialog();
        Bundle args = new Bundle();
        // Serializable in the arguments keeps the user across fragment recreation.
        args.putSerializable("user_key", user);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(SuperLikeMatchListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the dialog has no arguments.
        UserBean user = (UserBean) requireArguments().getSerializable("user_key");
        // Each button also closes the dialog, as AlertDialog buttons do; with no listener set,
        // that is all they do.
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(StringRes.str_super_like_match, user.getNickName()))
                .setPositiveButton(StringRes.str_like_back, (d, w) -> {
                    if (listener != null) {
                        listener.onOkClick();
                    }
                })
                .setNegativeButton(StringRes.str_close, (d, w) -> {
                    if (listener != null) {
                        listener.onCloseClick();
                    }
                }).create();
    }
}
