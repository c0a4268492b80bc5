package apps.exaple.myapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

// Real files in the storage root that Robolectric gives the app, and waits for the filters' worker threads
final class TestFiles {

    /**
     * Creates missing parent folders and writes five bytes, "video", replacing any earlier
     * content. Size checks rely on that count.
     */
    static File file(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("video".getBytes());
        }
        return file;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart, about 5 s in all. It idles the main looper so work a
        // worker posts back can run, and fails by assertion if the condition never holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    // the item view of a list that shows the given text
    static View itemWithText(ViewGroup list, int textId, String text) {
        // Only the list's current child views are searched; throws when none shows the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (text.equals(((TextView) item.findViewById(textId)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no item " + text);
    }
}
