/*
 * Alert dialog with a fixed report-success message and one OK button whose null listener only
 * closes it. It holds no state, so recreation needs nothing restored.
 */
package com.draralor.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.draralor.R;

/**
 * Tells the user that the report was sent.
 */
public class ReportDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity()).setMessage(R.string.str_report_success)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
