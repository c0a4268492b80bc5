// Stand-in for the Appnext SDK, which no registry serves: only the members this project calls.
// Reads the SDK's settings from the app's default SharedPreferences.
package com.appnext.base.moments.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.appnext.base.util.ContextHolder;

public class SettingsReader {

    // The stored setting of that name as that type, null when it is unset
    public static Object getValue(String key, DataTypes.ValueType type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ContextHolder.getContext());
        if (!preferences.contains(key)) {
            return null;
        }
        if (type == DataTypes.ValueType.Boolean) {
            return preferences.getBoolean(key, false);
        }
        return preferences.getString(key, null);
    }
}
