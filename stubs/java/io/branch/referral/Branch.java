package io.branch.referral;

import android.content.Context;

/**
 * Stand-in for the Branch deep-link SDK (not rebuilt here): one instance per app, nothing sent.
 */
public final class Branch {
    private static Branch instance;

    private Branch() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }
}
