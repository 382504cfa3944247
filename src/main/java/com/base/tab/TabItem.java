package com.base.tab;

import androidx.fragment.app.Fragment;

/**
 * One tab of the bottom tab bar: its id, icon and title (state-list resources follow the selected
 * state), the fragment it shows, and whether it is the tab shown first.
 */
public class TabItem {
    public final int tabId;
    public final int iconRes;
    public final String title;
    public final int textColorRes;
    public final Fragment fragment;
    public final boolean selected;

    public TabItem(int tabId, int iconRes, String title, int textColorRes, Fragment fragment, boolean selected) {
        this.tabId = tabId;
        this.iconRes = iconRes;
        this.title = title;
        this.textColorRes = textColorRes;
        this.fragment = fragment;
        this.selected = selected;
    }
}
