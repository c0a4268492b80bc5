/*
 * Wraps android.util.Log at five levels, printing nothing while the DEBUG flag is false.
 */
package com.appnext.base.util;

import android.text.TextUtils;
import android.util.Log;

public final class DebugLog {

    /**
     * This is a compile-time constant, so while it is false every method body is skipped and no
     * message reaches the log.
     */
    private static final boolean DEBUG = false;

    public static void debug(String tag, String msg) {
        if (DEBUG) {
            // Null or empty messages are dropped before Log is called, so only text with content
            // is printed.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (DEBUG) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Log.i(tag, msg);
        }
    }

    public static void warning(String tag, String msg) {
        if (DEBUG) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (DEBUG) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Log.e(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (DEBUG) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Log.v(tag, msg);
        }
    }
}
