/*
 * Robolectric tests of VideoPlayActivity. The static play helper opens the player on a file path
 * and is also used by FavouriteTest to make favourites. The tests check the path given to the
 * VideoView, that it plays, the "LastVideo" preferences, and that repeated favourite taps give one
 * entry.
 */
package apps.exaple.myapplication;

import static apps.exaple.myapplication.TestFiles.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Activity.FavouriteActivity;
import apps.exaple.myapplication.Activity.VideoPlayActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * The intent names no component; buildActivity targets the given class, and setup() runs
     * create, start and resume, so by return onCreate has started playback and written the
     * preferences.
     */
    static VideoPlayActivity play(File video) {
        Intent intent = new Intent().putExtra("videoUri", video.getPath());
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheVideoAndRecordsItAsTheLast() throws Exception {
        File video = file("Movies/holiday.mp4");
        VideoPlayActivity player = play(video);
        VideoView view = player.findViewById(R.id.video_view);
        // The VideoView shadow reports the path passed to setVideoPath.
        assertEquals(video.getPath(), shadowOf(view).getVideoPath());
        assertTrue(view.isPlaying());
        SharedPreferences last = player.getSharedPreferences("LastVideo", 0);
        assertEquals(video.getPath(), last.getString("VideoUri", null));
        assertTrue(last.getBoolean("Exist", false));
    }

    @Test
    public void favouriteActionAddsTheVideoToTheFavouritesScreen() throws Exception {
        File video = file("Movies/holiday.mp4");
        VideoPlayActivity player = play(video);
        player.findViewById(R.id.fav).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // a second tap keeps it once
        player.findViewById(R.id.fav).performClick();

        FavouriteActivity favourites = Robolectric.setupActivity(FavouriteActivity.class);
        RecyclerView list = favourites.findViewById(R.id.recycler_fav);
        // Two taps on the favourite button still give one row in the list.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("holiday.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.pName)).getText().toString());
    }
}
