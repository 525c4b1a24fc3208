/*
 * Passes info and error messages, with their tags, straight to Android's Log.
 */
package com.lorritia.common.log;

import android.util.Log;

public final class LogUtil {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
