package com.draralor.util;

import android.content.Context;

import java.io.File;

/**
 * The app's caches: images held in memory and the files in the app's cache folder.
 */
public class CacheUtil {

    /** Releases the images held in memory. */
    public static void clear() {
        ImageLoader.getInstance().clearCache();
    }

    /** Deletes everything in the app's cache folder; true when all of it went. */
    public static boolean deleteCache(Context context) {
        clear();
        return deleteChildren(context.getCacheDir());
    }

    private static boolean deleteChildren(File dir) {
        boolean ok = true;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    ok &= deleteChildren(f);
                }
                ok &= f.delete();
            }
        }
        return ok;
    }
}
