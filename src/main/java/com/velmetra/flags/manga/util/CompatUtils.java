package com.velmetra.flags.manga.util;

import android.os.Build;

/**
 * Platform version checks of the page viewer.
 */
public class CompatUtils {

    /**
     * Runs before the viewer's onCreate; this app has nothing to set up there.
     */
    public static void init() {
    }

    public static boolean hasHoneycomb() {
        // True from API level 11 on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
