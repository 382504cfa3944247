package com.draralor.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles over a ViewPager: tapping a title shows its page, and the title of the page
 * shown carries the indicator image under it.
 */
public class MyTabLayout extends HorizontalScrollView {
    private final LinearLayout container;
    private int indicatorResId;

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** The image drawn under the selected title. */
    public void setIndicatorResId(int resId) {
        indicatorResId = resId;
    }

    /** Where the titles sit in the row (a Gravity value). */
    public void setTabContainerGravity(int gravity) {
        container.setGravity(gravity);
        ((LayoutParams) container.getLayoutParams()).gravity = gravity;
    }

    /** Makes one title per page (titles[i] for page i) and keeps them in step with the pager. */
    public void setupWithViewPager(final ViewPager pager, String[] titles) {
        container.removeAllViews();
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setPadding(pad, 0, pad, 0);
            tab.setGravity(android.view.Gravity.CENTER);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            container.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tab = (TextView) container.getChildAt(i);
            tab.setSelected(i == position);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, i == position ? indicatorResId : 0);
        }
    }
}
