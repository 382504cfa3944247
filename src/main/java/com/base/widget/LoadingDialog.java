/*
 * Builds a loading dialog in code. The constructor lays out a rounded dark box holding a
 * ProgressBar and a TextView that starts hidden, and setMessage switches that text on and off. A
 * back press goes through onBackPressed, which first tells the optional BackCancelListener and
 * then cancels the dialog, so any OnCancelListener still runs afterwards.
 */
package com.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal "loading" dialog: a spinner and an optional message. Back cancels it and tells the
 * back-cancel listener, so the caller can abort what it waits for.
 */
public class LoadingDialog extends Dialog {

    public interface BackCancelListener {
        void onBackCancel(DialogInterface dialog);
    }

    private final TextView message;
    private BackCancelListener backCancelListener;

    public LoadingDialog(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // ARGB colour: the 0xCC alpha byte makes the black box partly see-through.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setTextColor(0xFFFFFFFF);
        message.setVisibility(View.GONE);
        box.addView(message);
        setContentView(box);
        // A touch outside the box does not dismiss it; back or the caller's own dismiss closes it.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // Replaces the window's default frame so that only the rounded box shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Shows the text under the spinner; empty text hides it. */
    public void setMessage(String text) {
        message.setText(text);
        // Both null and "" hide the line, so the dialog shrinks back to the spinner alone.
        message.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setOnBackCancelListener(BackCancelListener listener) {
        backCancelListener = listener;
    }

    /**
     * Both setters store the same single listener, so a later call replaces the earlier one.
     */
    public void setBackCancelListener(BackCancelListener listener) {
        setOnBackCancelListener(listener);
    }

    @Override
    public void onBackPressed() {
        if (backCancelListener != null) {
            // The listener runs before cancel(), while the dialog is still showing.
            backCancelListener.onBackCancel(this);
        }
        cancel();
    }
}
