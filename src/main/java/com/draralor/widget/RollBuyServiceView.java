package com.draralor.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The ticker of the VIP purchase page: shows one line of the list at a time and moves on to the
 * next every three seconds while it is on screen.
 */
public class RollBuyServiceView extends TextView {
    private static final int ROLL_TIME = 3000;
    private final List<String> lines = new ArrayList<>();
    private int index;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (lines.size() > 1) {
                index = (index + 1) % lines.size();
                setText(lines.get(index));
                postDelayed(this, ROLL_TIME);
            }
        }
    };

    public RollBuyServiceView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setData(List<String> data) {
        removeCallbacks(roll);
        lines.clear();
        lines.addAll(data);
        index = 0;
        setText(lines.isEmpty() ? "" : lines.get(0));
        postDelayed(roll, ROLL_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
