package com.base.common.cache;

import com.base.BaseApplication;

import java.io.File;

/**
 * The folder where played videos are cached (cache/video of the app).
 */
public class VideoCacheManager {
    private static File dir;

    /** Forgets the folder, so the next use resolves it again. */
    public static void reset() {
        dir = null;
    }

    /** Deletes the cached videos; true when all are gone. */
    public static boolean clearCache() {
        if (dir == null) {
            dir = new File(BaseApplication.getInstance().getCacheDir(), "video");
        }
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                ok &= f.delete();
            }
        }
        return ok;
    }
}
