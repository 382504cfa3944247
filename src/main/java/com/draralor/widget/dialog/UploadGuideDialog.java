/*
 * Inflates the upload guide layout and wires two views, an upload button and a close image, each
 * closing the dialog before calling its listener method. getInstance returns a new dialog on each
 * call, not a shared one, so every dialog needs its own listener set.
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
 * Asks the user to upload a head image: the upload button or the close button, each closing it.
 */
public class UploadGuideDialog extends DialogFragment {

    /** The upload button and the close button. */
    public interface UploadGuideListener {
        void onUploadClick();

        void onCloseClick();
    }

    private UploadGuideListener listener;

    /**
     * Creates a new dialog on every call.
     */
    public static UploadGuideDialog getInstance() {
        return new UploadGuideDialog();
    }

    public void setListener(UploadGuideListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.upload_head_guide_dialog, container, false);
        v.findViewById(ViewIds.tv_upload_head_guide_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, this view and the close image only close the dialog.
                dismiss();
                if (listener != null) {
                    listener.onUploadClick();
                }
            }
        });
        // The close image maps to onCloseClick, after the same dismiss-first order as the upload
        // button.
        v.findViewById(ViewIds.iv_upload_head_guide_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
        return v;
    }
}
