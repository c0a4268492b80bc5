// Stand-in for the Appnext SDK, which no registry serves: only the members this project calls.
// The ad components keep the application context here when they are created.
package com.appnext.base.util;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }
}
