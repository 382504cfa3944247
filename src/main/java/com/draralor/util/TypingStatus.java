package com.draralor.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The chat's pending "typing" updates, run on the main thread; cancel drops those still waiting.
 */
public class TypingStatus {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
