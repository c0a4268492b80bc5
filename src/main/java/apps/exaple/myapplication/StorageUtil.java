package apps.exaple.myapplication;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class StorageUtil {

    // root paths of the mounted storages: the primary external storage and each secondary volume
    public static String[] getStorageDirectories(Context context) {
        Set<String> roots = new LinkedHashSet<>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        for (File filesDir : context.getExternalFilesDirs(null)) {
            // an unmounted volume has no files dir
            if (filesDir != null) {
                String path = filesDir.getAbsolutePath();
                int appPart = path.indexOf("/Android/data/");
                roots.add(appPart > 0 ? path.substring(0, appPart) : path);
            }
        }
        return roots.toArray(new String[0]);
    }
}
