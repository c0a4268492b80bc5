/*
 * Gathers video files from a directory tree by depth-first recursion, testing each file name
 * against a fixed extension list. Results are appended to the caller's list, so passing one list
 * for several roots merges them.
 */
package apps.exaple.myapplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class Method {
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".mkv", ".avi", ".3gp", ".mov", ".flv", ".wmv", ".webm", ".m4v", ".mpg", ".mpeg", ".ts"};

    // walks the folder recursively and adds each video file to the list
    public static void Reload_Directory_File(File directory, ArrayList<File> videoList) {
        File[] files = directory.listFiles();
        if (files == null) {
            // a folder that can't be read is skipped
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                Reload_Directory_File(file, videoList);
            } else if (isVideo(file.getName())) {
                videoList.add(file);
            }
        }
    }

    private static boolean isVideo(String name) {
        // Locale.ROOT keeps the lowercasing independent of the device language, so "CLIP.MP4"
        // matches ".mp4"; only the name suffix is checked, never the file content.
        String lowerName = name.toLowerCase(Locale.ROOT);
        for (String extension : VIDEO_EXTENSIONS) {
            if (lowerName.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
