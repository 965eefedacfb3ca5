package com.evlato.live.videowallpaper.set.videowall.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here, as a launcher would, and prints the screens it
 * shows: the manifest's launcher entry, then, once the splash delay has passed, the screen that the
 * entry asked for. Not part of the test run: mvn -q test -Dtest=StartApp#user (or #admin).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void user() throws Exception {
        launch(false);
    }

    @Test
    public void admin() throws Exception {
        launch(true);
    }

    private static void launch(boolean admin) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            if ((entry.activityInfo.labelRes == R.string.admin_name) == admin) {
                Activity screen = show(new Intent(launcher).setClassName(app, entry.activityInfo.name));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null) {
                    show(next);
                }
            }
        }
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Showing " + type.getName());
        return screen;
    }
}
