/*
 * Robolectric tests of the favourites screen. Setup writes two real files, plays each in
 * VideoPlayActivity and taps its favourite button, so both are in the database before
 * FavouriteActivity is built and its recycler is held in the shared fields. The tests act through
 * each item's option popup (choose) and the search box. They check the started intents, the
 * property dialog, the rows read back through DbHandler.GetVideos (storedNames) and whether files
 * stay on disk.
 */
package apps.exaple.myapplication;

import static apps.exaple.myapplication.TestFiles.file;
import static apps.exaple.myapplication.TestFiles.itemWithText;
import static apps.exaple.myapplication.TestFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Activity.FavouriteActivity;
import apps.exaple.myapplication.Activity.VideoPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {
    File holiday;
    File party;
    FavouriteActivity activity;
    RecyclerView list;

    @Before
    public void openFavourites() throws Exception {
        holiday = file("Movies/holiday.mp4");
        party = file("Camera/party.mkv");
        // Favourites enter only through the player's button, so both taps must come before the
        // activity is built at the next step; the tests expect its list to hold both rows.
        PlayerTest.play(holiday).findViewById(R.id.fav).performClick();
        PlayerTest.play(party).findViewById(R.id.fav).performClick();
        activity = Robolectric.setupActivity(FavouriteActivity.class);
        list = activity.findViewById(R.id.recycler_fav);
    }

    // opens the item's option popup and picks the menu item
    void choose(String name, int itemId) {
        // The option button opens a popup menu; idling the main looper lets it post and attach its
        // window before the search below.
        itemWithText(list, R.id.pName, name).findViewById(R.id.option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A popup menu is shown in its own window root, not under the activity's decor view, so
        // every root known to WindowManagerGlobal is searched for its ListView.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String window : windows.getViewRootNames()) {
            ListView menu = findList(windows.getRootView(window));
            // A root with no ListView gives null and is skipped; items are matched by menu id, not
            // position, so the menu order does not matter.
            for (int i = 0; menu != null && i < menu.getAdapter().getCount(); i++) {
                if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                    // The clicked view can be null here; position and id are both the index, and
                    // the looper is idled so the menu action runs before returning.
                    menu.performItemClick(null, i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reached when no open window holds a menu item with that id.
        throw new AssertionError("no popup item " + itemId);
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null for a leaf view
     * or a group without one.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Names in the order GetVideos returns the rows, so the printed list can be compared as a
     * string such as "[party.mkv]".
     */
    ArrayList<String> storedNames() {
        ArrayList<String> names = new ArrayList<>();
        for (HashMap<String, String> video : new DbHandler(activity).GetVideos()) {
            names.add(video.get("name"));
        }
        return names;
    }

    @Test
    public void listsTheFavouritesInTwoColumnsAndATapPlaysOne() {
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(2, list.getAdapter().getItemCount());
        TextView duration = itemWithText(list, R.id.pName, "party.mkv").findViewById(R.id.timming);
        // The file holds only the five bytes "video", and the test expects its duration field to
        // read "00:00".
        assertEquals("00:00", duration.getText().toString());
        itemWithText(list, R.id.pName, "party.mkv").performClick();
        // getNextStartedActivity hands back the intent the tap recorded; the player gets the file
        // path, not a content Uri.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(party.getPath(), play.getStringExtra("videoUri"));
    }

    @Test
    public void shareSendsTheMediaStoreUri() throws Exception {
        // a video that the device's media scanner has indexed
        ContentValues values = new ContentValues();
        // A MediaStore row is inserted first; the provider picks the file path, read back from the
        // DATA column, and the file is then created there.
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/");
        Uri indexed = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = activity.getContentResolver().query(indexed, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        row.moveToFirst();
        File clip = new File(row.getString(0));
        row.close();
        clip.createNewFile();
        PlayerTest.play(clip).findViewById(R.id.fav).performClick();
        // Setup built the activity before this clip was a favourite, so it is built again to list
        // three items.
        activity = Robolectric.setupActivity(FavouriteActivity.class);
        list = activity.findViewById(R.id.recycler_fav);

        choose(clip.getName(), R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream must be the MediaStore content Uri of the inserted row, not a file
        // path, wrapped in an ACTION_CHOOSER intent around ACTION_SEND.
        assertEquals(indexed, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void removeTakesTheVideoOffTheFavouritesAndDeleteRemovesTheFile() throws Exception {
        // Remove deletes only the database row: the list shrinks to one but the file stays on
        // disk.
        choose("holiday.mp4", R.id.remove_favourite);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("[party.mkv]", storedNames().toString());
        assertTrue(holiday.exists());
        // the removed video stays off when searching
        EditText query = activity.getWindow().getDecorView().findViewById(R.id.search_src_text);
        query.setText("HOLI");
        // Filtering runs off the main thread, so waitFor polls; "HOLI" would match holiday.mp4 by
        // case, yet the removed video must stay out of the results.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        query.setText("");
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // Delete drops both the row and the file.
        choose("party.mkv", R.id.delete);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(storedNames().isEmpty());
        assertFalse(party.exists());
    }

    @Test
    public void propertiesShowNameLocationAndSize() throws Exception {
        choose("holiday.mp4", R.id.property);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("holiday.mp4", ((TextView) dialog.findViewById(R.id.p_name)).getText().toString());
        // The location is the parent folder with a trailing slash.
        assertEquals(holiday.getParent() + "/", ((TextView) dialog.findViewById(R.id.p_location)).getText().toString());
        // The file holds five bytes, which in whole megabytes is 0, so the text reads "0 MB (5
        // bytes)".
        assertEquals("0 MB (5 bytes)", ((TextView) dialog.findViewById(R.id.p_size)).getText().toString());

        // a copy's name in brackets is cut from the path as it is written
        File copy = file("Movies/holiday (1).mp4");
        PlayerTest.play(copy).findViewById(R.id.fav).performClick();
        // A fresh activity is needed to list the copy; only the list field is replaced, so the
        // activity field still holds the older screen.
        list = Robolectric.setupActivity(FavouriteActivity.class).findViewById(R.id.recycler_fav);
        choose(copy.getName(), R.id.property);
        assertEquals(copy.getParent() + "/", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.p_location)).getText().toString());
    }

    @Test
    public void searchFiltersByNameAndAnEmptyQueryShowsAll() throws Exception {
        EditText query = activity.getWindow().getDecorView().findViewById(R.id.search_src_text);
        // Upper-case "HOLI" still matches holiday.mp4, leaving 1 of 2; the empty query brings both
        // back.
        query.setText("HOLI");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        query.setText("");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }
}
