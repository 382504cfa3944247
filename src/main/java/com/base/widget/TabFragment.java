/*
 * Builds a bottom tab bar in code and switches the activity's fragments behind it. initTabs
 * creates one cell per TabItem (icon, title and a hidden badge) and then calls setCurrentTab.
 * setCurrentTab runs one fragment transaction that brings in the chosen tab's fragment and removes
 * the previous one from view, then marks the chosen cell selected and tells the
 * FocusChangeListener. Taps go through onTabClick: a tap on another tab switches to it, and a
 * second quick tap on the current tab goes to the DoubleClickListener. Index i of tabs, tabViews
 * and badges always refers to the same tab.
 */
package com.base.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.base.tab.TabItem;
import com.base.ui.fragment.BaseFragment;
import com.draralor.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar. Each tab shows its fragment in the activity's view with id tab_content_pager;
 * a tab whose fragment does not keep its state (BaseFragment.isSaveState) is detached while another
 * tab shows, the others are hidden. Tabs carry a number badge. Listeners hear tab changes and a
 * double tap on the current tab.
 */
public class TabFragment extends Fragment {
    /**
     * Longest gap between two taps on the current tab that still counts as a double tap.
     */
    private static final long DOUBLE_TAP_MS = 500;

    public interface FocusChangeListener {
        void OnFocusChange(int tabId, int oldTabId);
    }

    public interface DoubleClickListener {
        void onDoubleClick(int tabId);
    }

    private LinearLayout bar;
    private final List<TabItem> tabs = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private FragmentActivity activity;
    private FocusChangeListener focusListener;
    private DoubleClickListener doubleClickListener;
    /**
     * Stays -1 until a tab is shown; setCurrentTab ignores a request for the id that is already
     * current.
     */
    private int currentTabId = -1;
    /**
     * Time of the last tap. It is reset to 0 after a double tap, so a third quick tap starts a new
     * pair.
     */
    private long lastTap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same bar is returned each time the view is created, so it is first removed from any
        // earlier parent, since a view can have only one parent.
        View v = bar();
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        return v;
    }

    /**
     * Creates the bar lazily, so cells added by initTabs and the view returned by onCreateView are
     * the same LinearLayout.
     */
    private LinearLayout bar() {
        if (bar == null) {
            bar = new LinearLayout(requireContext());
            bar.setOrientation(LinearLayout.HORIZONTAL);
        }
        return bar;
    }

    /** Builds the tabs and shows the one marked selected (else the first). */
    public void initTabs(FragmentActivity activity, List<TabItem> items, FocusChangeListener listener) {
        this.activity = activity;
        this.focusListener = listener;
        tabs.clear();
        tabViews.clear();
        badges.clear();
        bar().removeAllViews();
        // Reset so that the setCurrentTab call at the end is not skipped as already current when
        // initTabs runs again with the same ids.
        currentTabId = -1;
        Context c = requireContext();
        // The first item is the default start tab. With no items, start is -1, which indexOf
        // cannot find, so no tab is shown.
        int start = items.isEmpty() ? -1 : items.get(0).tabId;
        for (final TabItem item : items) {
            tabs.add(item);
            FrameLayout cell = new FrameLayout(c);
            LinearLayout tab = new LinearLayout(c);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, dp(4), 0, dp(4));
            ImageView icon = new ImageView(c);
            icon.setImageResource(item.iconRes);
            tab.addView(icon);
            TextView title = new TextView(c);
            title.setText(item.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setTextColor(c.getResources().getColorStateList(item.textColorRes, c.getTheme()));
            tab.addView(title);
            cell.addView(tab, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView badge = new TextView(c);
            badge.setTextColor(0xFFFFFFFF);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(16));
            badge.setBackground(badgeShape());
            badge.setVisibility(View.GONE);
            FrameLayout.LayoutParams bp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // Moves the badge 18dp right of the cell's centre line, toward the top right of the
            // icon.
            bp.leftMargin = dp(18);
            cell.addView(badge, bp);
            cell.setOnClickListener(v -> onTabClick(item.tabId));
            // Width 0 with weight 1 gives every cell an equal share of the bar.
            bar().addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(cell);
            badges.add(badge);
            // If several items are marked selected, the last one wins, because start is
            // overwritten in list order.
            if (item.selected) {
                start = item.tabId;
            }
        }
        setCurrentTab(start);
    }

    private GradientDrawable badgeShape() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(0xFFFF3B30);
        d.setCornerRadius(dp(8));
        return d;
    }

    private void onTabClick(int tabId) {
        long now = SystemClock.elapsedRealtime();
        if (tabId == currentTabId) {
            // Example: taps on the current tab at 1000 ms and 1300 ms. The first tap stores 1000;
            // the second sees 300 < 500, fires the listener and resets lastTap to 0. With no
            // listener set, the second tap just stores 1300.
            if (lastTap > 0 && now - lastTap < DOUBLE_TAP_MS && doubleClickListener != null) {
                doubleClickListener.onDoubleClick(tabId);
                lastTap = 0;
            } else {
                lastTap = now;
            }
            return;
        }
        // A switch also records the time, so tapping a new tab and tapping it again within 500 ms
        // counts as a double tap.
        lastTap = now;
        setCurrentTab(tabId);
    }

    /** Shows the tab with this id; unknown ids are ignored. */
    public void setCurrentTab(int tabId) {
        int index = indexOf(tabId);
        // activity is null until initTabs has run, so calls made before that do nothing.
        if (index < 0 || tabId == currentTabId || activity == null) {
            return;
        }
        int old = currentTabId;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (TabItem t : tabs) {
            Fragment f = t.fragment;
            if (t.tabId == tabId) {
                // A detached fragment is reattached, one never added is added to tab_content_pager
                // under the tag "tab" plus its id, and a hidden one is shown.
                if (f.isDetached()) {
                    ft.attach(f);
                } else if (!f.isAdded()) {
                    ft.add(ViewIds.tab_content_pager, f, "tab" + t.tabId);
                } else {
                    ft.show(f);
                }
            } else if (t.tabId == old && f.isAdded()) {
                // Fragments that are not a BaseFragment are always hidden, so they keep their
                // views.
                if (f instanceof BaseFragment && !((BaseFragment) f).isSaveState()) {
                    ft.detach(f);
                } else {
                    ft.hide(f);
                }
            }
        }
        // The commit does not throw after the activity has saved its state, but the switch can
        // then be lost on restore. The transaction runs later on the main thread, while
        // currentTabId and the cell selection below change at once.
        ft.commitAllowingStateLoss();
        currentTabId = tabId;
        for (int i = 0; i < tabViews.size(); i++) {
            // Selection is set on each cell and, recursively, on all its children, so the icon and
            // the title's colour state list switch too.
            setSelected(tabViews.get(i), i == index);
        }
        if (focusListener != null) {
            // old is -1 on the first switch after initTabs.
            focusListener.OnFocusChange(tabId, old);
        }
    }

    private static void setSelected(View v, boolean selected) {
        v.setSelected(selected);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                setSelected(((ViewGroup) v).getChildAt(i), selected);
            }
        }
    }

    public int getCurrentTabId() {
        return currentTabId;
    }

    /** Shows count on the tab's badge (hidden at 0, "99+" above 99) in the given text size (sp). */
    public void setTabBadge(int tabId, int count, int textSizeSp) {
        int index = indexOf(tabId);
        if (index < 0) {
            return;
        }
        TextView badge = badges.get(index);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        // Example: 5 shows "5" and 150 shows "99+"; 0 or a negative count hides the badge.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public int getTabBarHeight() {
        // Also 0 until the bar has been laid out, since getHeight reports the laid-out height.
        return bar == null ? 0 : bar.getHeight();
    }

    public void setOnDoubleClickListener(DoubleClickListener listener) {
        doubleClickListener = listener;
    }

    /**
     * Linear search by id; if ids repeat, the first matching tab is returned.
     */
    private int indexOf(int tabId) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tabId == tabId) {
                return i;
            }
        }
        return -1;
    }

    private int dp(float dp) {
        return Math.round(dp * requireContext().getResources().getDisplayMetrics().density);
    }
}
