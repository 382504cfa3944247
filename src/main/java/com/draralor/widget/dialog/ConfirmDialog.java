package com.draralor.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog that asks the user to confirm (texts: title, message as HTML, confirm-button text,
 * cancel-button text; empty ones take the defaults) or to pick one line of a list. The type tells
 * the caller's kind of dialog apart.
 */
public class ConfirmDialog extends DialogFragment {

    /** Told which button of a confirm dialog was tapped. */
    public interface ConfirmListener {
        void onClickOk();

        void onClickCancal();
    }

    /** Told which line of a list dialog was picked. */
    public interface ItemClickListener {
        void onItemClickListener(int location, String value);
    }

    private int type;
    private String[] texts;
    private ConfirmListener confirmListener;
    private ItemClickListener itemClickListener;

    public static ConfirmDialog newConfirmDialog(int type, String[] texts, ConfirmListener listener) {
        ConfirmDialog d = new ConfirmDialog();
        d.type = type;
        d.texts = texts;
        d.confirmListener = listener;
        return d;
    }

    public static ConfirmDialog newInstance(int type, String[] texts, ConfirmListener listener) {
        return newConfirmDialog(type, texts, listener);
    }

    public static ConfirmDialog newListDialog(int type, String[] items, ItemClickListener listener) {
        ConfirmDialog d = new ConfirmDialog();
        d.type = type;
        d.texts = items;
        d.itemClickListener = listener;
        return d;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "ConfirmDialog" + type);
    }

    private String text(int i, int defaultRes) {
        return texts != null && texts.length > i && !TextUtils.isEmpty(texts[i]) ? texts[i] : getString(defaultRes);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder b = new AlertDialog.Builder(requireActivity());
        if (itemClickListener != null) {
            return b.setItems(texts, (dialog, which) -> itemClickListener.onItemClickListener(which, texts[which])).create();
        }
        if (texts.length > 0 && !TextUtils.isEmpty(texts[0])) {
            b.setTitle(texts[0]);
        }
        if (texts.length > 1) {
            b.setMessage(Html.fromHtml(texts[1], Html.FROM_HTML_MODE_LEGACY));
        }
        return b.setPositiveButton(text(2, android.R.string.ok), (dialog, which) -> {
            if (confirmListener != null) {
                confirmListener.onClickOk();
            }
        }).setNegativeButton(text(3, android.R.string.cancel), (dialog, which) -> {
            if (confirmListener != null) {
                confirmListener.onClickCancal();
            }
        }).create();
    }
}
