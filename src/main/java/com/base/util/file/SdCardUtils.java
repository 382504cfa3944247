package com.base.util.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * External storage helpers.
 */
public class SdCardUtils {

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's folder on external storage, or its internal files folder when there is none. */
    public static File getRootDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
