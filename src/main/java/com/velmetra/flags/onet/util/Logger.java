/*
 * Sends info and error messages to the Android log under fixed tags, but only while the static
 * enabled flag is true, and it starts false.
 */
package com.velmetra.flags.onet.util;

import android.util.Log;

public class Logger {
    public static boolean enabled = false;
    static String infoTag = "TAG_INFO";
    static String errorTag = "TAG_ERROR";

    public static void info(String msg) {
        if (enabled)
            Log.i(infoTag, msg);
    }

    public static void error(String msg) {
        if (enabled)
            Log.e(errorTag, msg);
    }
}
