package com.draralor.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.draralor.config.ServerConfig;

/**
 * The debug-only test entry: shows the server address the app talks to and lets the tester point it
 * at another one.
 */
public class TestEntryDialogHelper {
    private static final TestEntryDialogHelper INSTANCE = new TestEntryDialogHelper();

    public static TestEntryDialogHelper getInstance() {
        return INSTANCE;
    }

    public void show(FragmentManager fm, Context context) {
        new EntryDialog().show(fm, "testEntry");
    }

    /** The dialog with the editable server address. */
    public static class EntryDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final EditText server = new EditText(requireContext());
            server.setText(ServerConfig.getRequestUrl());
            return new AlertDialog.Builder(requireContext()).setTitle("Server").setView(server)
                    .setPositiveButton(android.R.string.ok,
                            (d, w) -> System.setProperty("draralor.server", server.getText().toString().trim()))
                    .setNegativeButton(android.R.string.cancel, null).create();
        }
    }
}
