/*
 * Inflates the head-audit layout, loads the image at the URL from the arguments into a circular
 * image view, and wires one button that closes the dialog and then calls the listener. newInstance
 * stores the URL in the arguments, so it survives recreation, while the listener field is set
 * separately after creation.
 */
package com.draralor.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.util.ImageLoader;

/**
 * Shows the head image just uploaded and that it waits for review; the button closes it.
 */
public class UploadCommitDialog extends DialogFragment {

    /** The confirm button. */
    public interface CommitDialogListener {
        void onYesOnclick();
    }

    private CommitDialogListener listener;

    public static UploadCommitDialog newInstance(String iconUrl) {
        UploadCommitDialog dialog = new UploadCommitDialog();
        Bundle args = new Bundle();
        args.putString("iconUrl", iconUrl);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(CommitDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Overloads show with an activity check. Nothing is shown when the activity is null or
     * finishing; otherwise the tag goes to the standard show.
     */
    public void show(FragmentManager manager, Activity activity, String tag) {
        if (activity != null && !activity.isFinishing()) {
            show(manager, tag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.dialog_head_audit_layout, container, false);
        // ImageLoader does the loading and the circle cropping, and the URL is passed exactly as
        // read from the arguments.
        ImageLoader.getInstance().loadCircleImage(getContext(), v.findViewById(ViewIds.upload_photo_img),
                requireArguments().getString("iconUrl"));
        v.findViewById(ViewIds.tv_upload_photo_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss comes first, so the callback runs while the dialog closes; with no
                // listener set, the button only closes it.
                dismiss();
                if (listener != null) {
                    listener.onYesOnclick();
                }
            }
        });
        return v;
    }
}
