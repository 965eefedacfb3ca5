/*
 * Robolectric tests of the admin screens, plus one check that the user home lists what the admin
 * added, built on helpers from AppTestBase. Each test seeds records, drives a screen by clicks and
 * picked images, and lets pending work run. It then reads the database back or inspects lists and
 * the screens started. Local helpers read a path's value, simulate the image picker, and compare
 * uploaded files byte for byte with the app's own drawables.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_activity.video_AddCategory;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_activity.video_AddWallpapers;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_activity.video_Category_name;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_activity.video_Full_screen;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_activity.video_MainActivity;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_fragment.video_admin_Tab1;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_fragment.video_admin_Tab2;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_fragment.video_admin_Tab3;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AdminSideTest extends AppTestBase {

    /** The value of the database at path, read as the screens read it. */
    private static Object read(String path) {
        // A one-slot array, because the anonymous listener can capture only effectively final
        // locals yet must hand the value out.
        Object[] value = {null};
        db().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        // Returns whatever the listener last received by the time idle() returns. A path with no
        // data gives null.
        return value[0];
    }

    /** Picks one of the app's own images in the image picker that the screen opened with the button. */
    private static void pick(Activity screen, int button, int image) {
        screen.findViewById(button).performClick();
        // The intent the click started for a result. Its type is asserted to check that the screen
        // asked for images.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        // An android.resource URI naming the drawable by package and id. With id 0 it names no
        // resource, which the failure test uses as an image that is gone.
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + screen.getPackageName() + "/" + image);
        // Delivers the URI to the screen as if the user had chosen it.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static String bytes(int image) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(image)) {
            // ISO-8859-1 maps every byte to exactly one char, so two such strings are equal only
            // if their bytes are.
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) cell(list, i).findViewById(R.id.video_item_name)).getText().toString());
        }
        return titles;
    }

    private static String fetch(String url) throws Exception {
        // Downloads what the stored link points to, for comparison with the picked drawable.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void adminHomeOpensBothAddScreensAndItsTabsSwitchPages() {
        video_MainActivity home = start(video_MainActivity.class, new Intent());
        home.findViewById(R.id.video_addCategory).performClick();
        next(home, video_AddCategory.class);
        home.findViewById(R.id.video_addImages).performClick();
        next(home, video_AddWallpapers.class);
        TabLayout tabs = home.findViewById(R.id.video_tabLayout);
        ViewPager pager = home.findViewById(R.id.video_pager);
        // Selecting tab 2 must move the pager to page 2, and moving the pager to page 1 must
        // select tab 1.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void addCategoryStoresThePickedImageAndPushesItsRecord() throws Exception {
        video_AddCategory screen = start(video_AddCategory.class, new Intent());
        pick(screen, R.id.cat_image_select, R.drawable.s1);
        ((EditText) screen.findViewById(R.id.video_category_title_text)).setText("Nature");
        screen.findViewById(R.id.video_add_category_button).performClick();
        idle();
        assertEquals("Upload Success", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Exactly one record was pushed, so its value is taken without knowing its key.
        Map<?, ?> categories = (Map<?, ?>) read("WallpapersApp/Categories");
        assertEquals(1, categories.size());
        Map<?, ?> record = (Map<?, ?>) categories.values().iterator().next();
        assertEquals("Nature", record.get("Name"));
        // Byte equality shows the stored "Image" link serves the very file that was picked.
        assertEquals(bytes(R.drawable.s1), fetch((String) record.get("Image")));
    }

    @Test
    public void addCategoryWithoutAReadableImageWritesNothing() {
        video_AddCategory screen = start(video_AddCategory.class, new Intent());
        ((EditText) screen.findViewById(R.id.video_category_title_text)).setText("Nature");
        screen.findViewById(R.id.video_add_category_button).performClick();
        idle();
        // Without a pick, the button only shows this toast.
        assertEquals("No file selected", ShadowToast.getTextOfLatestToast());
        // A picked image that is gone fails to upload: the dialog closes and says why.
        pick(screen, R.id.cat_image_select, 0);
        screen.findViewById(R.id.video_add_category_button).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals("No file selected", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The whole "WallpapersApp" node is still absent after both attempts.
        assertNull(read("WallpapersApp"));
    }

    @Test
    public void addWallpapersWithoutACategoryWritesNothing() {
        video_AddWallpapers screen = start(video_AddWallpapers.class, new Intent());
        pick(screen, R.id.video_video_id, R.drawable.s1);
        screen.findViewById(R.id.video_submit_id).performClick();
        idle();
        assertEquals("No category selected", ShadowToast.getTextOfLatestToast());
        assertNull(read("wallpapers"));
    }

    @Test
    public void addWallpapersUploadsEveryPickedImageAsARecordTheUserSideShows() throws Exception {
        category("Nature");
        category("Love");
        video_AddWallpapers screen = start(video_AddWallpapers.class, new Intent());
        // The default title as first shown. The last assertion below shows it changes with each
        // start.
        assertEquals("Static_wallpaper_011", ((EditText) screen.findViewById(R.id.video_title_id)).getText().toString());
        Spinner spinner = screen.findViewById(R.id.video_spinner1);
        // Two seeded categories give two spinner entries, Nature first, so selection 1 picks Love.
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("Nature", spinner.getAdapter().getItem(0));
        spinner.setSelection(1);
        ((CheckBox) screen.findViewById(R.id.video_trending_id)).setChecked(true);
        pick(screen, R.id.video_video_id, R.drawable.s1);
        pick(screen, R.id.video_video_id, R.drawable.s2);
        // Two picks before one submit give two records, each with the same title, category and
        // trending "1".
        screen.findViewById(R.id.video_submit_id).performClick();
        idle();
        Map<?, ?> wallpapers = (Map<?, ?>) read("wallpapers");
        assertEquals(2, wallpapers.size());
        List<String> images = new ArrayList<>();
        for (Object value : wallpapers.values()) {
            Map<?, ?> record = (Map<?, ?>) value;
            // The record children "title", "category", "trending" and "video" are the names
            // Video_detail reads.
            assertEquals(Arrays.asList("Static_wallpaper_011", "Love", "1"), Arrays.asList(record.get("title"), record.get("category"), record.get("trending")));
            images.add(fetch((String) record.get("video")));
        }
        assertTrue(images.containsAll(Arrays.asList(bytes(R.drawable.s1), bytes(R.drawable.s2))));
        com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_activity.video_MainActivity user =
                start(com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_activity.video_MainActivity.class, new Intent());
        // The user home's recent list shows both records, so the user side can read what the admin
        // wrote.
        assertEquals(2, list(user, R.id.wallpaper_list).getAdapter().getItemCount());
        // The next submit posts only the image picked since.
        pick(screen, R.id.video_video_id, R.drawable.s3);
        screen.findViewById(R.id.video_submit_id).performClick();
        idle();
        // Two records plus the one new pick gives three, so the earlier picks were not posted
        // again.
        assertEquals(3, ((Map<?, ?>) read("wallpapers")).size());
        // The title counts the screen's starts.
        assertEquals("Static_wallpaper_012", ((EditText) start(video_AddWallpapers.class, new Intent()).findViewById(R.id.video_title_id)).getText().toString());
    }

    @Test
    public void adminTabsListTheDatabaseAndFollowItsChanges() {
        // Seeds two records, of which only "hot" is trending, and one category.
        wallpaper("calm", "Nature", "0");
        wallpaper("hot", "Love", "1");
        category("Nature");
        video_MainActivity home = start(video_MainActivity.class, new Intent());
        RecyclerView recent = list(page(home, video_admin_Tab1.class), R.id.wallpaper_list);
        assertEquals(Arrays.asList("calm", "hot"), titles(recent));
        wallpaper("new", "Sky", "1");
        idle();
        // "new", added after the grid was built, appears without restarting the screen.
        assertEquals(Arrays.asList("calm", "hot", "new"), titles(list(page(home, video_admin_Tab1.class), R.id.wallpaper_list)));
        tab(home, 2);
        // Tab 3 lists only trending "1": hot and new, not calm.
        assertEquals(Arrays.asList("hot", "new"), titles(list(page(home, video_admin_Tab3.class), R.id.wallpaper_list)));
        tab(home, 1);
        RecyclerView categories = list(page(home, video_admin_Tab2.class), R.id.wallpaper_list);
        assertEquals(Arrays.asList("Nature"), titles(categories));
        cell(categories, 0).performClick();
        // The tapped category's name reaches video_Category_name under CAT_KEY.
        assertEquals("Nature", next(home, video_Category_name.class).getIntent().getStringExtra(video_Category_name.CAT_KEY));
    }

    @Test
    public void categoryPageListsItsWallpapersDeletesByTitleAndOpensTheFullScreen() throws Exception {
        wallpaper("tree", "Nature", "0");
        wallpaper("tree", "Nature trees", "0");
        wallpaper("leaf", "Nature", "0");
        wallpaper("heart", "Love", "0");
        video_Category_name page = start(video_Category_name.class, new Intent().putExtra(video_Category_name.CAT_KEY, "Nature"));
        upLeadsTo(page, video_MainActivity.class);
        RecyclerView list = list(page, R.id.single_cat_list);
        // Records in "Nature" and in "Nature trees" are listed, and "heart" in Love is not. The
        // "Nature trees" record comes last.
        assertEquals(Arrays.asList("tree", "leaf", "tree"), titles(list));
        page.findViewById(R.id.video_addImagesInner).performClick();
        next(page, video_AddWallpapers.class);
        // Cell 0 is a "tree", and deletion matches by title across all of "wallpapers".
        cell(list, 0).findViewById(R.id.video_delete_item).performClick();
        idle();
        assertEquals(Arrays.asList("leaf"), titles(list(page, R.id.single_cat_list)));
        // Four records less the two titled "tree" leaves two: leaf and heart.
        assertEquals(2, ((Map<?, ?>) read("wallpapers")).size());
        cell(list(page, R.id.single_cat_list), 0).performClick();
        video_Full_screen full = next(page, video_Full_screen.class);
        assertEquals("leaf", ((TextView) full.findViewById(R.id.video_item_name)).getText().toString());
        ImageView image = full.findViewById(R.id.imageViewMain);
        // Waits until the image view holds a decoded bitmap rather than the v_loading placeholder.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.v_loading);
    }
}
