// Stand-in for the Appnext SDK, which no registry serves: only the members this project calls.
package com.appnext.base;

import android.util.Log;

public class ErrorLogger {

    public static void logError(String where, Throwable throwable) {
        Log.e("Appnext", where, throwable);
    }
}
