/*
 * Year, month and day NumberPicker wheels are built from the builder's options and added to the
 * activity's content view; they cannot show hour, minute or second wheels, which
 * Android-PickerView can.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Replacement for Android-PickerView's date picker (that library is not served here): year, month
 * and day wheels kept within the builder's date range, with cancel and submit buttons, shown over
 * the activity's content. Submit hands the chosen date to the listener; cancel, submit and a tap
 * outside close it.
 */
public class TimePickerView {
    private final TimePickerBuilder options;
    private final FrameLayout root;
    private final LinearLayout container;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(TimePickerBuilder builder) {
        options = builder;
        Context context = builder.context;
        start = builder.startDate != null ? builder.startDate : yearsFromNow(-100);
        end = builder.endDate != null ? builder.endDate : yearsFromNow(100);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();

        root = new FrameLayout(context);
        root.setBackgroundColor(builder.outSideColor);
        root.setClickable(true);
        root.setOnClickListener(v -> dismiss());

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(builder.bgColor);
        container.setClickable(true);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = button(context, builder.cancelText);
        cancel.setTextColor(builder.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = button(context, builder.submitText);
        submit.setOnClickListener(v -> submit());
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        container.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        // Only the year, month and day labels are read, so the hour, minute and second labels
        // given to setLabel are never shown.
        year = wheel(context, wheels, builder.labels[0]);
        month = wheel(context, wheels, builder.labels[1]);
        day = wheel(context, wheels, builder.labels[2]);
        container.addView(wheels);

        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        year.setValue(date.get(Calendar.YEAR));
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(date.get(Calendar.MONTH) + 1);
        day.setMinValue(1);
        day.setMaxValue(31);
        day.setValue(date.get(Calendar.DAY_OF_MONTH));
        year.setOnValueChangedListener((p, o, n) -> updateRanges());
        month.setOnValueChangedListener((p, o, n) -> updateRanges());
        updateRanges();
    }

    /** The panel holding the buttons and wheels. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        if (root.getParent() == null && options.context instanceof Activity) {
            ViewGroup content = ((Activity) options.context).findViewById(android.R.id.content);
            content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** Hands the chosen date to the listener and closes. */
    private void submit() {
        if (options.listener != null) {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(year.getValue(), month.getValue() - 1, day.getValue());
            options.listener.onTimeSelect(chosen.getTime(), null);
        }
        dismiss();
    }

    private TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.subCalSize);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private NumberPicker wheel(Context context, LinearLayout parent, final String label) {
        NumberPicker picker = new NumberPicker(context);
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                context.getResources().getDisplayMetrics()));
        picker.setFormatter(value -> value + (label == null ? "" : label));
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Limits the month and day wheels to the range for the chosen year and month. */
    private void updateRanges() {
        int y = year.getValue();
        boolean firstYear = y == start.get(Calendar.YEAR);
        boolean lastYear = y == end.get(Calendar.YEAR);
        setRange(month, firstYear ? start.get(Calendar.MONTH) + 1 : 1, lastYear ? end.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(y, m - 1, 1);
        int minDay = firstYear && m == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = lastYear && m == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(day, minDay, maxDay);
    }

    private static void setRange(NumberPicker picker, int min, int max) {
        int value = picker.getValue();
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    private static Calendar yearsFromNow(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return calendar;
    }
}
