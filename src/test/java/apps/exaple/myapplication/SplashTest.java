/*
 * A single Robolectric test that follows the app from its manifest's launch intent. It loads the
 * launcher class, builds it with that intent, checks the banner view and the start button's label,
 * then taps the button and expects FolderListActivity to be started next.
 */
package apps.exaple.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import apps.exaple.myapplication.Activity.FolderListActivity;
import apps.exaple.myapplication.Activity.Splash_main;

import com.appnext.banners.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's start: the launcher intent of the manifest opens the splash screen
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherOpensSplashAndGetStartedOpensTheFolderList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the launcher class is not an Activity, and gives the typed class
        // that buildActivity needs.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(Splash_main.class, launcher);

        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // The layout's banner must inflate as BannerView, whose constructor stores the context in
        // ContextHolder.
        assertTrue(splash.findViewById(R.id.banner) instanceof BannerView);
        Button started = splash.findViewById(R.id.btn_started);
        assertEquals("Get started", started.getText().toString());
        started.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FolderListActivity.class.getName(), next.getComponent().getClassName());
    }
}
