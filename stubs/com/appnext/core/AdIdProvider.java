// Stand-in for the Appnext SDK, which no registry serves: only the members this project calls.
// The device's ANDROID_ID stands in for the advertising id.
package com.appnext.core;

import android.content.Context;
import android.provider.Settings;

public class AdIdProvider {

    public static String getAdId(Context context, boolean limitTracking) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
