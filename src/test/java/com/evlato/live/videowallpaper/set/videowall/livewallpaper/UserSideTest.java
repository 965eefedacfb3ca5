/*
 * Tests the user side of the app under Robolectric. Each test seeds the database through the base
 * helpers, opens a screen, taps views and follows each started intent into the next screen. It
 * checks results through the lists' adapters, toasts, the DownloadManager shadow's request count
 * and the "App_settings" preferences. External storage is one directory under target, reset before
 * every test, and the viewer tests assume it is where the app's downloads land.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_activity.video_SplashScreen;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_activity.FavoriteFullScreenActivity;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_activity.video_CategoryDetails;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_activity.video_FullScreenActivity;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_activity.video_MainActivity;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_fragment.video_Tab1;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_fragment.video_Tab4;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_model.Video_detail;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class UserSideTest extends AppTestBase {

    /** External storage for the whole run, since FileProvider keeps the first root that it sees. */
    private static final File STORAGE = new File("target/external-storage").getAbsoluteFile();

    /** Public directories such as Downloads stand in external storage, as on a device; each test starts with no downloads. */
    @Before
    public void emptyExternalStorage() {
        // listFiles gives null while the Downloads directory does not exist yet, for example
        // before any test has copied a file there, so the ternary makes that an empty loop. A file
        // left by an earlier test would make the wallpaper look downloaded already and make
        // Files.copy in handsOnTheWallpaperOnceDownloaded fail.
        File[] downloaded = new File(STORAGE, Environment.DIRECTORY_DOWNLOADS).listFiles();
        for (File file : downloaded == null ? new File[0] : downloaded) {
            file.delete();
        }
        // Both roots point at STORAGE, so the public Downloads directory is STORAGE/Download, the
        // same directory emptied above.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE.toPath());
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static video_MainActivity home() {
        return start(video_MainActivity.class, new Intent());
    }

    private static ArrayList<String> titles(Intent viewer) {
        ArrayList<String> titles = new ArrayList<>();
        // Keeps the list's order, so tests can assert the order the viewer was given, not just its
        // contents.
        for (Video_detail detail : (ArrayList<Video_detail>) viewer.getBundleExtra("BUNDLE").getSerializable("ARRAYLIST")) {
            titles.add(detail.getTitle());
        }
        return titles;
    }

    /** Opens the viewer from the recent tab at the given position, with storage access given or not. */
    private static video_FullScreenActivity viewer(boolean storageAccess, int position) {
        // Only a grant is made here; the false case relies on the permission being ungranted, and
        // it must be set before home() so the viewer sees it.
        if (storageAccess) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        video_MainActivity home = home();
        // list() lays the grid out first, so the cell at this position exists to be clicked.
        cell(list(home, R.id.wallpaper_list), position).performClick();
        return next(home, video_FullScreenActivity.class);
    }

    /** Whether the bitmap has the uploaded image's size, which neither the placeholder nor a crop to the page has. */
    private static boolean isUploadedImage(Bitmap bitmap) {
        Bitmap image = BitmapFactory.decodeFile(IMAGE.getPath());
        // Comparing only width and height is enough, since the placeholder and a page-sized crop
        // differ from the source in size.
        return bitmap.getWidth() == image.getWidth() && bitmap.getHeight() == image.getHeight();
    }

    /** The page on show in a full-screen viewer has room and shows the loaded wallpaper. */
    private static void showsTheWallpaper(Activity viewer) throws InterruptedException {
        ViewPager2 pages = viewer.findViewById(R.id.viewPagerMain);
        // The pager's pages are tagged "View" plus their position, so this finds the page
        // currently on show, not a neighbour kept offscreen.
        ImageView page = pages.findViewWithTag("View" + pages.getCurrentItem()).findViewById(R.id.imageViewMain);
        assertTrue(page.getHeight() > 0);
        // The image arrives from another thread, so the main looper is run until the bitmap of the
        // uploaded size is set.
        waitFor(() -> page.getDrawable() instanceof BitmapDrawable && isUploadedImage(((BitmapDrawable) page.getDrawable()).getBitmap()));
    }

    private static int downloads() {
        // Counts every request queued during the current test, so the number grows across several
        // viewers and taps in one test.
        return shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    /**
     * While the shown wallpaper is not downloaded, set-as, share and repost only queue its download
     * and leave its place free; once it is there, share and repost hand it on as an image that the
     * chosen app can read.
     */
    private static void handsOnTheWallpaperOnceDownloaded(Activity viewer) throws Exception {
        // With no file at the download's destination yet, each of the three taps must show the
        // toast and start nothing; each also queues a download, which later assertions count.
        for (int button : new int[]{R.id.video_setWallpaper, R.id.video_share_ic, R.id.video_repost}) {
            viewer.findViewById(button).performClick();
            assertEquals("Please Tap Again When Download Completed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(viewer).getNextStartedActivity());
        }
        // DownloadManager writes the wallpaper where it was asked to.
        DownloadManager manager = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // downloads() - 1 is the index of the last queued request; copying the test image to its
        // destination path is what a finished download would leave.
        Files.copy(IMAGE.toPath(), Paths.get(shadowOf(shadowOf(manager).getRequest(downloads() - 1)).getDestination().getPath()));
        for (int button : new int[]{R.id.video_share_ic, R.id.video_repost}) {
            viewer.findViewById(button).performClick();
            // The started intent is a chooser, and the send intent the chosen app receives is
            // wrapped inside it as EXTRA_INTENT.
            Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("image/*", send.getType());
            // Without the read grant the chosen app could not open the content URI it is handed.
            assertNotEquals(0, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Reading the EXTRA_STREAM URI back through the resolver and matching every byte shows
            // it points at the downloaded file, not just some image.
            try (InputStream in = app().getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
                assertArrayEquals(Files.readAllBytes(IMAGE.toPath()), in.readAllBytes());
            }
        }
    }

    /** Where the media store takes no image, set-as says so and offers nothing. */
    private static void setsNoWallpaperWhereTheMediaStoreTakesNone(Activity viewer) {
        // The registration stays for the rest of the test, so callers do this last.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new RefusingMediaStore());
        viewer.findViewById(R.id.video_setWallpaper).performClick();
        // The same toast as a download without storage access; no chooser follows.
        assertEquals("ALLOW STORAGE ACCESS", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    /** A media store that takes no image, as on a device that gives no storage access. */
    public static class RefusingMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void splashShowsAnImageThenOpensTheHomeScreen() {
        video_SplashScreen splash = start(video_SplashScreen.class, new Intent());
        assertNotNull(splash.findViewById(R.id.imageViewId).getBackground());
        // After 3400 ms the splash is still up and by 3500 ms it has finished, so its delay lies
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        next(splash, video_MainActivity.class);
    }

    @Test
    public void homeTabsAndPagesMoveTogetherAndBackOpensTheExitScreen() {
        video_MainActivity home = home();
        TabLayout tabs = home.findViewById(R.id.video_tabLayout);
        ViewPager pager = home.findViewById(R.id.video_pager);
        // Four pages, matching the four tabs used as indices 0 to 3 in the other tests.
        assertEquals(4, pager.getAdapter().getCount());
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals(3, tabs.getSelectedTabPosition());
        // Back finishes home and starts the exit screen instead of just closing.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        next(home, video_Exit_Activity.class);
    }

    @Test
    public void recentTabListsEveryWallpaperNewestFirstAndOpensTheViewer() {
        wallpaper("first", "Nature", "0");
        wallpaper("second", "Love", "1");
        video_MainActivity home = home();
        RecyclerView grid = list(home, R.id.wallpaper_list);
        // The two records pushed above; position 1 of the newest-first grid is therefore "first".
        assertEquals(2, grid.getAdapter().getItemCount());
        cell(grid, 1).performClick();
        Intent viewer = next(home, video_FullScreenActivity.class).getIntent();
        // The viewer receives the whole list, newest first, plus the tapped position and the
        // tapped title, so swiping can reach the other wallpapers.
        assertEquals(Arrays.asList("second", "first"), titles(viewer));
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals("first", viewer.getStringExtra("title_key"));
        // A new record shows without reopening the tab.
        wallpaper("third", "Love", "0");
        // idle() delivers the database change to the tab's listener before the count is read.
        idle();
        assertEquals(3, grid.getAdapter().getItemCount());
        // Two pages on, the tab's page is gone and it follows nothing; back on it, it shows every record.
        tab(home, 1);
        tab(home, 2);
        wallpaper("fourth", "Love", "0");
        idle();
        // The old grid still counts three, showing its listener no longer runs after its page was
        // dropped.
        assertEquals(3, grid.getAdapter().getItemCount());
        tab(home, 0);
        // The tab's page is rebuilt, so its list is looked up anew instead of reusing the old
        // grid.
        assertEquals(4, list(page(home, video_Tab1.class), R.id.wallpaper_list).getAdapter().getItemCount());
    }

    @Test
    public void categoriesTabOpensTheCategoryByPrefixNewestFirstThenTheViewer() {
        category("Nature");
        category("Love");
        category("Sky");
        wallpaper("tree", "Nature", "0");
        wallpaper("heart", "Love", "0");
        // "Nature lakes" begins with "Nature", so it joins that category by prefix, while "heart"
        // in "Love" does not.
        wallpaper("river", "Nature lakes", "0");
        video_MainActivity home = home();
        tab(home, 1);
        RecyclerView grid = list(home, R.id.video_vertical_recyclerview);
        assertEquals(3, grid.getAdapter().getItemCount());
        int nature = -1;
        // The order of the categories grid is not assumed, so the cell showing "Nature" is found
        // by its text.
        for (int i = 0; i < 3; i++) {
            if (((TextView) cell(grid, i).findViewById(R.id.video_item_name)).getText().toString().equals("Nature")) {
                nature = i;
            }
        }
        cell(grid, nature).performClick();
        video_CategoryDetails details = next(home, video_CategoryDetails.class);
        upLeadsTo(details, video_MainActivity.class);
        RecyclerView wallpapers = list(details, R.id.single_cat_list);
        assertEquals(2, wallpapers.getAdapter().getItemCount());
        cell(wallpapers, 0).performClick();
        // "river" was pushed after "tree", so it comes first in the newest-first order.
        assertEquals(Arrays.asList("river", "tree"), titles(next(details, video_FullScreenActivity.class).getIntent()));
        // Once left, neither the category screen nor the tab whose page is gone follows the database.
        destroy(details);
        // Kept to prove the tab does not rebuild its grid on later database changes.
        RecyclerView.Adapter<?> shown = grid.getAdapter();
        // Moving to tab 2 and then 3 leaves the categories page out of the pager's kept pages.
        tab(home, 2);
        tab(home, 3);
        category("Rain");
        wallpaper("fern", "Nature", "0");
        idle();
        // A new "Nature" wallpaper does not reach the destroyed category screen, which still shows
        // two.
        assertEquals(2, wallpapers.getAdapter().getItemCount());
        // The same adapter instance after a new category shows the categories tab did not rebuild
        // its grid.
        assertSame(shown, grid.getAdapter());
    }

    @Test
    public void trendingTabListsOnlyTrendingWallpapers() {
        wallpaper("plain", "Nature", "0");
        wallpaper("hot", "Nature", "1");
        video_MainActivity home = home();
        tab(home, 2);
        RecyclerView grid = list(home, R.id.trending_wallpaper_list);
        // Only the record with trending "1" is listed; "plain" with "0" is left out.
        assertEquals(1, grid.getAdapter().getItemCount());
        cell(grid, 0).performClick();
        assertEquals(Arrays.asList("hot"), titles(next(home, video_FullScreenActivity.class).getIntent()));
        tab(home, 1);
        // From tab 1 back to tab 0, the trending page at index 2 is no longer kept, so the later
        // trending record must not reach its old grid.
        tab(home, 0);
        wallpaper("hotter", "Nature", "1");
        idle();
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void viewerSwipeHintShowsUntilOkIsPressedOnce() {
        wallpaper("one", "Nature", "0");
        video_FullScreenActivity viewer = viewer(true, 0);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.siwpetext).getVisibility());
        viewer.findViewById(R.id.okid).performClick();
        assertEquals(View.GONE, viewer.findViewById(R.id.siwpetext).getVisibility());
        // A second viewer starts with the hint hidden, so pressing OK is remembered beyond the
        // first viewer.
        video_FullScreenActivity again = viewer(true, 0);
        assertEquals(View.GONE, again.findViewById(R.id.siwpetext).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.okid).getVisibility());
    }

    @Test
    public void viewerStarTogglesTheShownWallpaperInTheFavourites() {
        wallpaper("one", "Nature", "0");
        wallpaper("two", "Nature", "0");
        video_FullScreenActivity viewer = viewer(true, 0);
        ImageView star = viewer.findViewById(R.id.video_favorite_ic);
        ViewPager2 pages = viewer.findViewById(R.id.viewPagerMain);
        ArrayList<Video_detail> shown = (ArrayList<Video_detail>) viewer.getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        star.performClick();
        assertEquals(R.drawable.star_filled, shadowOf(star.getDrawable()).getCreatedFromResId());
        // Favourites are stored as a set of video URLs under "DATE_LIST"; after one tap it holds
        // just the first shown wallpaper's URL.
        assertEquals(new HashSet<>(Arrays.asList(shown.get(0).getVideo())),
                app().getSharedPreferences("App_settings", Context.MODE_PRIVATE).getStringSet("DATE_LIST", null));
        pages.setCurrentItem(1);
        idle();
        // The second wallpaper was never starred, so the star shows empty after swiping to it.
        assertEquals(R.drawable.star_empty, shadowOf(star.getDrawable()).getCreatedFromResId());
        pages.setCurrentItem(0);
        idle();
        star.performClick();
        assertEquals(R.drawable.star_empty, shadowOf(star.getDrawable()).getCreatedFromResId());
        // Unstarring removes the URL but leaves an empty set behind, not a missing key.
        assertTrue(app().getSharedPreferences("App_settings", Context.MODE_PRIVATE).getStringSet("DATE_LIST", null).isEmpty());
    }

    @Test
    public void viewerDownloadsOnlyWithStorageAccess() {
        wallpaper("one", "Nature", "0");
        video_FullScreenActivity asked = viewer(false, 0);
        asked.findViewById(R.id.video_download_ic).performClick();
        assertEquals("ALLOW STORAGE ACCESS", ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads());
        // The application was never granted the permission, yet the test expects this granted
        // result alone to let the same viewer download on the next tap.
        asked.onRequestPermissionsResult(video_FullScreenActivity.STORAGE_PERMISSION_CODE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        asked.findViewById(R.id.video_download_ic).performClick();
        assertEquals("DOWNLOADING", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads());
        // A fresh viewer with the permission granted downloads at once, raising the count from 1
        // to 2.
        viewer(true, 0).findViewById(R.id.video_download_ic).performClick();
        assertEquals(2, downloads());
    }

    @Test
    public void viewerShowsTheSwipedToWallpaperThenSharesAndSetsItAfterItsDownload() throws Exception {
        wallpaper("one", "Nature", "0");
        wallpaper("two", "Nature", "0");
        video_FullScreenActivity viewer = viewer(true, 0);
        showsTheWallpaper(viewer);
        ((ViewPager2) viewer.findViewById(R.id.viewPagerMain)).setCurrentItem(1);
        idle();
        showsTheWallpaper(viewer);
        // Drains whatever the viewer started so far, so the null checks in the next helper see
        // only activities started by its taps.
        shadowOf(viewer).getNextStartedActivity();
        handsOnTheWallpaperOnceDownloaded(viewer);
        // Three requests: one for each of the three taps made before the file existed.
        assertEquals(3, downloads());
        viewer.findViewById(R.id.video_setWallpaper).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        // Once the file exists, set-as opens a chooser titled "Set as:" around an ATTACH_DATA
        // intent.
        assertEquals("Set as:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent wallpaper = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, wallpaper.getAction());
        // The attached URI must decode to an image of the uploaded size, showing the downloaded
        // wallpaper went through.
        assertTrue(isUploadedImage(BitmapFactory.decodeStream(app().getContentResolver().openInputStream(wallpaper.getData()))));
        // Last, because it replaces the media store for the rest of the test.
        setsNoWallpaperWhereTheMediaStoreTakesNone(viewer);
    }

    @Test
    public void favouritesTabOpensItsViewerWhichAsksForARatingEveryThirdDownload() throws Exception {
        String url = upload("wallpapers/saved");
        // Saving the URL in "DATE_LIST" before home starts makes it the only favourite the
        // favourites tab lists.
        app().getSharedPreferences("App_settings", Context.MODE_PRIVATE).edit().putStringSet("DATE_LIST", new HashSet<>(Arrays.asList(url))).apply();
        // Granted up front so each download tap below queues a request instead of asking for
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        video_MainActivity home = home();
        tab(home, 3);
        // The favourites list is looked up on its tab's page rather than by id on the whole
        // screen.
        RecyclerView grid = list(page(home, video_Tab4.class), R.id.wallpaper_list);
        cell(grid, 0).performClick();
        FavoriteFullScreenActivity viewer = next(home, FavoriteFullScreenActivity.class);
        assertEquals(Arrays.asList(url), viewer.getIntent().getStringArrayListExtra("ARRAYLISTSTRING"));
        showsTheWallpaper(viewer);
        View download = viewer.findViewById(R.id.video_download_ic);
        // Dialogs shown by earlier steps are counted first, so only new ones are compared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        download.performClick();
        download.performClick();
        // After two downloads no new dialog has shown.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        download.performClick();
        // The third download both queues its request and shows the rating dialog.
        assertEquals(3, downloads());
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Tapping this view inside the dialog dismisses it.
        rate.findViewById(R.id.exittt).performClick();
        assertFalse(rate.isShowing());
        // The download count keeps growing here, but the helper copies to the latest request's
        // destination, so the earlier requests do not matter.
        handsOnTheWallpaperOnceDownloaded(viewer);
        setsNoWallpaperWhereTheMediaStoreTakesNone(viewer);
    }

    @Test
    public void exitScreenNoAndBackReturnHomeYesClosesAndRateOpensTheStore() {
        video_Exit_Activity exit = start(video_Exit_Activity.class, new Intent());
        // An AdView is placed as the banner slot's first child.
        assertTrue(((RelativeLayout) exit.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // The question and its buttons stand in the middle: the empty banner slot takes no room.
        ViewGroup content = (ViewGroup) exit.findViewById(R.id.banner_container).getParent();
        // The midpoint between the top of the content's first child and the bottom of the rate
        // button lies within one pixel of the content's vertical centre.
        assertEquals(content.getHeight() / 2f, (content.getChildAt(0).getTop() + exit.findViewById(R.id.rate_us).getBottom()) / 2f, 1);
        exit.findViewById(R.id.rate_us).performClick();
        // With nothing on the device resolving the store link, rate starts nothing.
        assertNull(shadowOf(exit).getNextStartedActivity());
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + exit.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for the store link, so the next tap can start it.
        shadowOf(exit.getPackageManager()).addResolveInfoForIntent(store, browser);
        exit.findViewById(R.id.rate_us).performClick();
        // Now the store page for this package is opened.
        assertEquals(store.getData(), shadowOf(exit).getNextStartedActivity().getData());
        exit.findViewById(R.id.btn_yes_lay).performClick();
        assertTrue(exit.isFinishing());
        // Yes finishes the screen without starting another.
        assertNull(shadowOf(exit).getNextStartedActivity());
        video_Exit_Activity again = start(video_Exit_Activity.class, new Intent());
        again.findViewById(R.id.btn_no_lay).performClick();
        assertTrue(again.isFinishing());
        // No finishes the screen and returns to the home screen.
        next(again, video_MainActivity.class);
        video_Exit_Activity back = start(video_Exit_Activity.class, new Intent());
        back.onBackPressed();
        assertTrue(back.isFinishing());
        // Back behaves like No: it finishes and reopens home.
        next(back, video_MainActivity.class);
    }
}
