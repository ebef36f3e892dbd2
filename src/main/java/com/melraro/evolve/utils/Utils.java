/*
 * Static helpers for file downloads: choosing the folder that files are saved under and formatting
 * byte counts as megabyte progress text.
 */
package com.melraro.evolve.utils;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.Locale;

/**
 * Helpers for the PRDownloader content downloads: where the files go and how progress is shown.
 */
public class Utils {

    /**
     * The folder the content materials are downloaded to and opened from: the app's own folder on
     * external storage when it is mounted, else the app's internal files folder.
     */
    public static String getRootDirPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File[] dirs = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null);
            // An entry of getExternalFilesDirs is null while its storage is unavailable; index 0
            // is the primary volume, and without it the internal folder is used.
            if (dirs.length > 0 && dirs[0] != null) {
                return dirs[0].getAbsolutePath();
            }
        }
        return context.getApplicationContext().getFilesDir().getAbsolutePath();
    }

    /**
     * Downloaded and total size in megabytes, e.g. "1.25Mb/4.00Mb".
     */
    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        return getBytesToMBString(currentBytes) + "/" + getBytesToMBString(totalBytes);
    }

    private static String getBytesToMBString(long bytes) {
        // Locale.ENGLISH keeps a dot as the decimal separator; 1310720 bytes / 1048576 = 1.25,
        // shown as "1.25Mb".
        return String.format(Locale.ENGLISH, "%.2fMb", bytes / (1024.00 * 1024.00));
    }
}
