package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK's attribution callback (Adjust is not rebuilt here).
 */
public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
