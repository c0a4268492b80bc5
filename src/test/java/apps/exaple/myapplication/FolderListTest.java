/*
 * Robolectric tests of the folder grid screen. Setup writes four real files in two folders, and
 * only the ones with a video extension are counted: "Movies" has holiday.mp4, party.MKV and
 * notes.txt, and "Camera" has clip.3gp. The tests cover the grid's columns by orientation, the
 * permission request and its answers, drawer navigation, the search dialog, and the path from a
 * folder tile to its video list to the player. The last test checks the floating button, which
 * reads the "LastVideo" preferences that VideoPlayActivity writes.
 */
package apps.exaple.myapplication;

import static apps.exaple.myapplication.TestFiles.file;
import static apps.exaple.myapplication.TestFiles.itemWithText;
import static apps.exaple.myapplication.TestFiles.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Activity.FavouriteActivity;
import apps.exaple.myapplication.Activity.FolderListActivity;
import apps.exaple.myapplication.Activity.VideoListActivity;
import apps.exaple.myapplication.Activity.VideoPlayActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FolderListTest {
    File holiday;

    @Before
    public void makeVideos() throws Exception {
        holiday = file("Movies/holiday.mp4");
        // The upper-case extension still counts as a video and notes.txt does not, which is why
        // "Movies" shows 2.
        file("Movies/party.MKV");
        file("Movies/notes.txt");
        file("Camera/clip.3gp");
    }

    @Test
    public void showsOneTilePerFolderWithItsVideoCount() {
        FolderListActivity activity = Robolectric.setupActivity(FolderListActivity.class);
        RecyclerView folders = activity.findViewById(R.id.recycler_view_folder);
        // Three columns in the default portrait layout, against five under the "land" qualifier
        // below.
        assertEquals(3, ((GridLayoutManager) folders.getLayoutManager()).getSpanCount());
        assertEquals(2, folders.getAdapter().getItemCount());
        TextView movies = itemWithText(folders, R.id.fName, "Movies").findViewById(R.id.fCount);
        assertEquals("2 videos", movies.getText().toString());
        TextView camera = itemWithText(folders, R.id.fName, "Camera").findViewById(R.id.fCount);
        // The count text stays "videos" for one video.
        assertEquals("1 videos", camera.getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsFiveColumns() {
        FolderListActivity activity = Robolectric.setupActivity(FolderListActivity.class);
        RecyclerView folders = activity.findViewById(R.id.recycler_view_folder);
        assertEquals(5, ((GridLayoutManager) folders.getLayoutManager()).getSpanCount());
    }

    @Test
    public void asksForThePermissionsAndHandlesTheAnswer() {
        // assertArrayEquals needs the exact order in which the activity asks for the two
        // permissions.
        String[] asked = {Manifest.permission.WRITE_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        FolderListActivity activity = Robolectric.setupActivity(FolderListActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertArrayEquals(asked, first.requestedPermissions);

        // storage granted but settings not writable: the settings screen opens
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // With the write-settings app op set to errored, the activity sees system settings as not
        // writable.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        // The activity may already have started intents during setup; clearing them makes the next
        // check see only the one caused by this result.
        shadow.clearNextStartedActivities();
        // Results pair with the asked permissions by index: WRITE_SETTINGS is denied and storage
        // is granted.
        activity.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadow.getNextStartedActivity().getAction());
        // storage denied: told so, and not asked again
        activity.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(" Permission Denied", ShadowToast.getTextOfLatestToast());
        // assertSame proves that no new permission request was made after the storage denial.
        assertSame(first, shadow.getLastRequestedPermission());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        Robolectric.setupActivity(FolderListActivity.class);
        // Once both permissions are granted before creation, a new activity toasts instead of
        // asking.
        assertEquals("Permission already granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerOpensFromTheMenuIconAndOpensFavourites() {
        FolderListActivity activity = Robolectric.setupActivity(FolderListActivity.class);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_view);
        // RoboMenuItem with android.R.id.home stands for a tap on the toolbar's navigation icon.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        RecyclerView items = activity.findViewById(R.id.navigation_drawer_list);
        itemWithText(items, R.id.title, "Home").performClick();
        // The test expects the toast "0" for Home, and then the drawer closes.
        assertEquals("0", ShadowToast.getTextOfLatestToast());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        itemWithText(items, R.id.title, "Favourites").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavouriteActivity.class.getName(), next.getComponent().getClassName());
    }

    // the drawer slides while it is drawn: each frame scrolls it on
    static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms give the slide about a second of main-looper time; computeScroll
        // advances the drawer by hand because nothing is drawn.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void searchListsTheMatchingVideosInADialog() throws Exception {
        FolderListActivity activity = Robolectric.setupActivity(FolderListActivity.class);
        EditText query = activity.getWindow().getDecorView().findViewById(R.id.search_src_text);

        query.setText("HOLI");
        // The search runs off the main thread, so the dialog is awaited rather than checked at
        // once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView names = dialog.findViewById(R.id.search_list);
        assertEquals(1, names.getAdapter().getCount());
        assertEquals("holiday.mp4", names.getAdapter().getItem(0));
        // Even with one match listed, the test expects the "Item Not Match" toast as well.
        waitFor(() -> "Item Not Match".equals(ShadowToast.getTextOfLatestToast()));

        query.setText("");
        // An empty query gives a toast whose text has a leading space, " Empty".
        waitFor(() -> " Empty".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openingAFolderListsItsVideosAndATapPlaysOne() {
        FolderListActivity activity = Robolectric.setupActivity(FolderListActivity.class);
        RecyclerView folders = activity.findViewById(R.id.recycler_view_folder);
        itemWithText(folders, R.id.fName, "Movies").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), open.getComponent().getClassName());
        // The folder's name goes to VideoListActivity as the "Title" extra.
        assertEquals("Movies", open.getStringExtra("Title"));

        // The list activity is built with the recorded intent, so it sees the same extras a real
        // start would.
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, open).setup().get();
        assertEquals("Movies", list.getTitle().toString());
        RecyclerView videos = list.findViewById(R.id.recycler_video);
        // Two items for Movies: holiday.mp4 and party.MKV, without notes.txt.
        assertEquals(2, videos.getAdapter().getItemCount());
        itemWithText(videos, R.id.pName, "holiday.mp4").performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(holiday.getPath(), play.getStringExtra("videoUri"));
    }

    @Test
    public void floatingButtonResumesTheLastVideo() {
        FolderListActivity activity = Robolectric.setupActivity(FolderListActivity.class);
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.fab).performClick();
        // With no playback yet there is no Exist flag, so the button only toasts and starts
        // nothing.
        assertEquals("Play the video first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent play = new Intent(activity, VideoPlayActivity.class).putExtra("videoUri", holiday.getPath());
        // Building a player writes the "LastVideo" preferences that the button reads.
        Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
        activity.findViewById(R.id.fab).performClick();
        assertEquals(holiday.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("videoUri"));
        // After resuming, Exist reads false, so a second tap would toast again until another video
        // is played.
        assertFalse(activity.getSharedPreferences("LastVideo", 0).getBoolean("Exist", false));
    }
}
