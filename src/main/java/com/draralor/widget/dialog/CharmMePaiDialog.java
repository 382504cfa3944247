/*
 * Shows the user's place on the charm ranking and today's charm gain, both read from the arguments
 * set in newInstance. Two buttons report to the listener: the guide button only calls onYesOnclick
 * and leaves the dialog open, while the close button dismisses first and then calls onNoOnclick.
 */
package com.draralor.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;

/**
 * My place on the charm ranking and the charm I gained today, with a way to the charm guide.
 */
public class CharmMePaiDialog extends DialogFragment {

    /** The guide button (yes) and the close button (no). */
    public interface OnDialogClickListener {
        void onYesOnclick();

        void onNoOnclick();
    }

    /**
     * Held only in this field, not in the arguments, so it must be set on each instance before the
     * buttons can report anything.
     */
    private OnDialogClickListener listener;

    /** mySort 0 means I am not on the list. */
    public static CharmMePaiDialog newInstance(int mySort, int todayAddScore) {
        CharmMePaiDialog dialog = new CharmMePaiDialog();
        Bundle args = new Bundle();
        args.putInt("mySort", mySort);
        args.putInt("todayAddScore", todayAddScore);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager, Activity activity, String tag) {
        // Showing is skipped when the activity is null or finishing; the dialog then stays unshown
        // without error.
        if (activity != null && !activity.isFinishing()) {
            show(manager, tag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.dialog_charm_pai_layout, container, false);
        // A positive rank is formatted into the place text (12 gives the place string with 12); 0
        // or less shows the not-ranked text.
        int sort = requireArguments().getInt("mySort");
        ((TextView) v.findViewById(ViewIds.tv_area_pai_num)).setText(
                sort > 0 ? getString(StringRes.str_charm_my_place, sort) : getString(StringRes.str_charm_not_ranked));
        ((TextView) v.findViewById(ViewIds.tv_day_pai_num)).setText(
                getString(StringRes.str_charm_today_add, requireArguments().getInt("todayAddScore")));
        v.findViewById(ViewIds.tv_pai_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The dialog stays open; closing it is left to the listener.
                    listener.onYesOnclick();
                }
            }
        });
        v.findViewById(ViewIds.img_pai_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the listener runs, so the listener sees the dialog already
                // closing.
                dismiss();
                if (listener != null) {
                    listener.onNoOnclick();
                }
            }
        });
        return v;
    }
}
