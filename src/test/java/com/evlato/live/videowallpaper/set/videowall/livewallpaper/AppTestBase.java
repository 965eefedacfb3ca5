package com.evlato.live.videowallpaper.set.videowall.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests of both sides: the database, images in storage and the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final File IMAGE = new File("src/main/res/drawable-xhdpi/s1.png");

    static DatabaseReference db() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /** Runs what the main thread has queued now. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds: image loads and the loopback server answer from other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Uploads the test image through the storage stand-in, as the admin does, and gives its download URL. */
    static String upload(String path) {
        FirebaseStorage.getInstance().getReference(path).putFile(Uri.fromFile(IMAGE));
        return FirebaseStorage.getInstance().getReference(path).getDownloadUrl().getResult().toString();
    }

    /** Pushes a wallpaper record under "wallpapers" as video_AddWallpapers writes it. */
    static String wallpaper(String title, String category, String trending) {
        Map<String, Object> record = new HashMap<>();
        record.put("title", title);
        record.put("video", upload("wallpapers/" + title));
        record.put("category", category);
        record.put("trending", trending);
        DatabaseReference reference = db().child("wallpapers").push();
        reference.setValue(record);
        return reference.getKey();
    }

    static void category(String name) {
        Map<String, Object> record = new HashMap<>();
        record.put("Name", name);
        record.put("Image", upload("WallpapersApp/Categories/" + name));
        db().child("WallpapersApp").child("Categories").push().setValue(record);
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Leaves the screen for good, as the system does once it is finished. */
    static void destroy(Activity screen) {
        controllers.remove(screen).pause().stop().destroy();
        idle();
    }

    /** Starts the screen that the given one asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected + " but got " + intent, intent != null && expected.getName().equals(intent.getComponent().getClassName()));
        return start(expected, intent);
    }

    /** Taps the toolbar's Up arrow, which leads to the given home screen. */
    static void upLeadsTo(AppCompatActivity screen, Class<? extends Activity> home) {
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertEquals(home.getName(), screen.getSupportParentActivityIntent().getComponent().getClassName());
    }

    /** Taps the home screen's tab at the position. */
    static void tab(Activity home, int position) {
        ((TabLayout) home.findViewById(R.id.video_tabLayout)).getTabAt(position).select();
        idle();
    }

    /** The view of the home screen's page that shows the given tab. */
    static View page(FragmentActivity home, Class<? extends Fragment> tab) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(tab + " is not on show");
    }

    static RecyclerView list(Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }

    /** The list with the given id below root, laid out so that its first cells exist. */
    static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static View cell(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }
}
