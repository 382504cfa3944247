package com.umeng.analytics;

/**
 * Stand-in for Umeng analytics (not rebuilt here): it keeps the page collection mode.
 */
public final class MobclickAgent {
    private static PageMode pageMode;

    private MobclickAgent() {
    }

    /** How page views are collected. */
    public enum PageMode {
        LEGACY_AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
