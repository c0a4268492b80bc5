/*
 * Groups small device helpers: the active network, whether the running process holds a permission,
 * and a device key made from the CRC32 hex of the advertising ID, which Generator turns into its
 * AES key. Failures are logged and become false or an empty string.
 */
package com.appnext.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.text.TextUtils;

import com.appnext.base.ErrorLogger;
import com.appnext.core.AdIdProvider;

public class DataUtils {

    public static final String TAG = "c";

    public static NetworkInfo getNetworkInfo(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    public static boolean hasPermission(Context context, String permissionName) {
        try {
            if (context != null && !TextUtils.isEmpty(permissionName)) {
                // Checks the permission for this process's own pid and uid. A null context, an
                // empty name or any thrown error yields false.
                int res = context.checkPermission(permissionName, Process.myPid(), Process.myUid());
                return res == PackageManager.PERMISSION_GRANTED;
            }
        } catch (Throwable th) {
            ErrorLogger.logError("DataUtils$appHasPermission", th);
        }
        return false;
    }

    public static String getKey() {
        try {
            Generator.getInstance();
            return Generator.generateCrc32Hash(AdIdProvider.getAdId(ContextHolder.getContext(), false));
        } catch (Throwable th) {
            ErrorLogger.logError("DataUtils$getKey", th);
            return "";
        }
    }
}
