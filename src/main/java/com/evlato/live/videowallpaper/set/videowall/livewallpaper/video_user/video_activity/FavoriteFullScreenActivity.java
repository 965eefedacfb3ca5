/*
 * Shows a swipeable pager of image URLs passed in the launching intent and lets the user favorite,
 * download, share or set the current image as wallpaper. Favorites are an in-memory list mirrored
 * to the "DATE_LIST" string set in private preferences, and the star icon is refreshed from that
 * list on start and on every page change. Download, share and set-wallpaper work on one target
 * file in the public Downloads folder, first named from the title extra and renamed to a random
 * number on each swipe. Share and set-wallpaper queue a download when that file is missing and ask
 * for a second tap.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_activity;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_AdsUtils;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_adapter.FaveriateViewPagerAdapter2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class FavoriteFullScreenActivity extends AppCompatActivity {

    private ViewPager2 mViewPager;
    private FaveriateViewPagerAdapter2 mViewPagerAdapter;
    public static final String video_URL_KEY = "key";
    /**
     * Intent extra whose value, plus ".jpeg", names the target file for the first page shown.
     */
    public static final String video_TITLE_KEY = "title_key";
    public static final int STORAGE_PERMISSION_CODE = 1;
    MediaController video_mediaController;
    ImageView video_shareBtn, video_downloadBtn, video_repost, video_favorite_ic, video_setwallpaper;
    ProgressBar video_loading;
    Bitmap img_bitmap;
    /**
     * Set true only when write-storage access is granted, either already in video_askPermissions
     * or in the permission result; the download button checks it on each tap.
     */
    Boolean per = false;
    /**
     * video_finaltitle is the file name in Downloads that every action checks and that downloads
     * are queued under; both fields are reassigned on each page change.
     */
    String video_title, video_finaltitle;
    private int position = -1;
    SharedPreferences video_shared;
    ArrayList<String> video_arrPackage;
    /**
     * File.exists() on this is how the share, repost and set-wallpaper handlers tell whether a
     * download under video_finaltitle is already there.
     */
    File video_file;
    /**
     * Static, so the count of started downloads carries across instances of this screen for the
     * life of the process; it restarts from 0 after the third.
     */
    public static int downloded = 0;
    LottieAnimationView lottieAnimationView;
    boolean download, setwall;
    TextView siwpetext;
    private AppCompatButton okid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_full_screen);

        // swipe hint shown until the user confirms it once
        lottieAnimationView = findViewById(R.id.animationView);
        okid = findViewById(R.id.okid);
        siwpetext = findViewById(R.id.siwpetext);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Any value other than the default 0 under "Name" means the hint was confirmed; the OK
        // button stores 55.
        if (sharedPreferences.getInt("Name", 0) == 0) {
            lottieAnimationView.setVisibility(View.VISIBLE);
            okid.setVisibility(View.VISIBLE);
            siwpetext.setVisibility(View.VISIBLE);
        }

        okid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lottieAnimationView.setVisibility(View.GONE);
                okid.setVisibility(View.GONE);
                siwpetext.setVisibility(View.GONE);
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                edit.putInt("Name", 55);
                edit.apply();
            }
        });


        Intent getIntent = getIntent();
        // Start page from the "positionSTRING" extra, 0 when the extra is absent.
        position = getIntent.getIntExtra("positionSTRING", 0);
        getIntent.getBundleExtra("BUNDLESTRING");
        // Entries are the image URLs; each action reads the entry at the pager's current item, so
        // list index and page index must match.
        ArrayList<String> modelList = getIntent().getExtras().getStringArrayList("ARRAYLISTSTRING");


        mViewPager = findViewById(R.id.viewPagerMain);
        mViewPagerAdapter = new FaveriateViewPagerAdapter2(this, modelList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setClipToPadding(false);
        mViewPager.setClipChildren(false);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setPageTransformer(new MarginPageTransformer(1500));
        // With clipping off, the 120-pixel padding leaves room for neighbouring pages to show
        // beside the centred one.
        mViewPager.setPadding(120, 120, 120, 120);
        // Child 0 of ViewPager2 is its inner RecyclerView; turning off its overscroll removes the
        // edge glow.
        mViewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

        // This composite replaces the single margin transformer set above, since the pager keeps
        // only the last transformer set.
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(20));
        transformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View view, float v) {
                // v is the page's offset from centre in pages, so r is 1 for the centred page and
                // 0 one page away; height scales from 1.0 down to 0.85, e.g. v = 0.5 gives r = 0.5
                // and a scale of 0.925.
                float r = 1 - Math.abs(v);
                view.setScaleY(0.85f + r * 0.15f);
            }
        });

        mViewPager.setPageTransformer(transformer);

        if (position > 0)
            mViewPager.setCurrentItem(position);

        video_mediaController = new MediaController(this);
        video_loading = findViewById(R.id.wallpaper_Loading);
        video_downloadBtn = findViewById(R.id.video_download_ic);
        video_shareBtn = findViewById(R.id.video_share_ic);
        video_repost = findViewById(R.id.video_repost);
        video_favorite_ic = findViewById(R.id.video_favorite_ic);
        video_setwallpaper = findViewById(R.id.video_setWallpaper);

        // The request is asynchronous. per only becomes true here if access is already
        // granted, or later in onRequestPermissionsResult.
        video_askPermissions();

        video_shared = getSharedPreferences("App_settings", MODE_PRIVATE);
        video_arrPackage = new ArrayList<>();
        video_title = getIntent.getStringExtra(video_TITLE_KEY);
        video_finaltitle = video_title + ".jpeg";
        // Points at Downloads/<title>.jpeg, the same place video_downloadFile writes a file named
        // title, which is why exists() can confirm a finished download.
        video_file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), video_finaltitle);
        // Only a non-null URL for the start page gets the button listeners attached here;
        // otherwise "Oops.." is shown, though the pager is still set up.
        if (modelList.get(mViewPager.getCurrentItem()) != null) {

            video_repost.setOnClickListener(view -> {

                // Repost behaves like share: an existing file goes straight to the chooser,
                // otherwise a download is queued and the user is asked to tap again.
                if (video_file.exists()) {
                    Toast.makeText(getApplicationContext(), "Choose Any App", Toast.LENGTH_LONG).show();

                    video_shareIntent(video_file);
                } else {
                    // The download is queued under video_finaltitle, so video_file points at where
                    // it will be written; it can be shared once it is there.
                    video_downloadFile(modelList.get(mViewPager.getCurrentItem()), video_finaltitle);
                    Toast.makeText(getApplicationContext(), "Please Tap Again When Download Completed", Toast.LENGTH_LONG).show();
                }

            });


            // No stored set, or an empty one, leaves the list empty; the stored set is copied into
            // the list rather than edited in place.
            Set<String> stringSet = video_shared.getStringSet("DATE_LIST", null);
            if (stringSet != null && !stringSet.isEmpty()) {
                video_arrPackage.addAll(stringSet);
            }

            // show whether the current item is a favorite
            if (video_containsString(modelList.get(mViewPager.getCurrentItem()), video_arrPackage)) {
                video_favorite_ic.setImageResource(R.drawable.star_filled);
            } else {
                video_favorite_ic.setImageResource(R.drawable.star_empty);
            }

            video_favorite_ic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // if favorite, remove the entry from the list
                    if (video_containsString(modelList.get(mViewPager.getCurrentItem()), video_arrPackage)) {
                        video_favorite_ic.setImageResource(R.drawable.star_empty);
                        video_arrPackage.remove(modelList.get(mViewPager.getCurrentItem()));
                        packagesharedPreferences(video_arrPackage);

                    } else {
                        video_favorite_ic.setImageResource(R.drawable.star_filled);  // if not create entry
                        video_arrPackage.add(modelList.get(mViewPager.getCurrentItem()));
                        packagesharedPreferences(video_arrPackage);
                    }
                }
            });


            video_downloadBtn.setOnClickListener(view -> {

                // Without permission no download is queued and the counter is not bumped, but the
                // counter check and the interstitial call below still run.
                if (per) {
                    Toast.makeText(getApplicationContext(), "DOWNLOADING", Toast.LENGTH_LONG).show();
                    video_downloadFile(modelList.get(mViewPager.getCurrentItem()), video_finaltitle);
                    downloded++;

                } else {
                    Toast.makeText(getApplicationContext(), "ALLOW STORAGE ACCESS", Toast.LENGTH_LONG).show();
                }
                // The counter goes 1, 2, 3 over three started downloads; at 3 it resets to 0
                // before the dialog shows, so the next dialog needs three more.
                if (downloded >= 3) {
                    downloded = 0;
                    // rate-us dialog after every third download
                    final Dialog dialog = new Dialog(FavoriteFullScreenActivity.this);
                    dialog.setContentView(R.layout.rateus_dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                    dialog.findViewById(R.id.exittt).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.rateusss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                            startActivity(i);
                            dialog.dismiss();
                        }
                    });

                }

                // Called on every tap of the download button, whether or not a download was
                // queued; this is the activity, as a lambda keeps the enclosing instance.
                video_AdsUtils.ShowInterstitial(this);
            });


            video_setwallpaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The file's presence only decides whether to proceed; video_setWallaper takes
                    // its pixels from the ImageView on the current page, not from the file.
                    if (video_file.exists()) {
                        video_setWallaper();

                    } else {
                        // Creates the Downloads folder if it is missing; of the handlers, only
                        // this one does so before queueing.
                        video_file.getParentFile().mkdirs();
                        video_downloadFile(modelList.get(mViewPager.getCurrentItem()), video_finaltitle);
                        Toast.makeText(getApplicationContext(), "Please Tap Again When Download Completed", Toast.LENGTH_LONG).show();
                    }

                }
            });
            video_shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (video_file.exists()) {
                        video_shareIntent(video_file);
                    } else {
                        video_downloadFile(modelList.get(mViewPager.getCurrentItem()), video_finaltitle);
                        Toast.makeText(getApplicationContext(), "Please Tap Again When Download Completed", Toast.LENGTH_LONG).show();
                    }
                }
            });


        } else {
            Toast.makeText(getApplicationContext(), "Oops..", Toast.LENGTH_LONG).show();
        }

        loadNativeAd();

        // Keeps page-dependent state in step as the user swipes: the star icon and a fresh target
        // file name.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // show whether the current item is a favorite
                if (video_containsString(modelList.get(mViewPager.getCurrentItem()), video_arrPackage)) {
                    video_favorite_ic.setImageResource(R.drawable.star_filled);
                } else {
                    video_favorite_ic.setImageResource(R.drawable.star_empty);
                }

                Random rand = new Random();
                // nextInt(799801) yields 0 to 799800, so the name is a number from 200 to 800000;
                // swiping back to a page gives it a new name, so its earlier download is no longer
                // found and share or set-wallpaper fetch it again.
                int currentRandom = rand.nextInt((800000 - 200) + 1) + 200;
                video_title = String.valueOf(currentRandom);
                video_finaltitle = video_title + ".jpeg";
                video_file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), video_finaltitle);
            }
        });

    }

    // For save data in shared preferences
    private void packagesharedPreferences(ArrayList<String> arrTestList) {
        // A new HashSet is written each time, so the set returned by getStringSet is never
        // changed; duplicates collapse, and apply() writes in the background and returns at once.
        SharedPreferences.Editor edit = video_shared.edit();

        //to save our data with key and value
        Set<String> set = new HashSet<String>();
        set.addAll(arrTestList);
        edit.putStringSet("DATE_LIST", set);

        edit.apply();

        Log.d("storesharedPreferences", "" + set);
    }

    private boolean video_containsString(String strPackage, ArrayList<String> arrPackage) {
        // Matches by String.equals on whole entries, so a URL must match exactly to count as a
        // favorite.
        return arrPackage.contains(strPackage);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    /* DOWNLOAD FILE*/
    public void video_downloadFile(String url, String title) {
        // Queues the request and returns at once; the file appears in Downloads under title only
        // when the system download finishes, and completion shows a notification.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription("Share With Your Friends");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Both Wi-Fi and mobile data are allowed, so the download is not held back for one network
        // type.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }


    public void video_shareIntent(File pathFileUri) {
        // The manifest's FileProvider hands the file on as a content Uri that the chosen app may read.
        Uri file = FileProvider.getUriForFile(this, getPackageName() + ".provider", pathFileUri);

        // The read grant flag lets the receiving app open the content Uri without storage access
        // of its own.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
        shareIntent.putExtra(Intent.EXTRA_STREAM, file);
        startActivity(Intent.createChooser(shareIntent, "Choose sharing method"));
    }


    /* CHECK PERMISSIONS*/
    private void video_askPermissions() {

        // Already granted: per becomes true at once and no prompt is shown.
        if (ContextCompat.checkSelfPermission(FavoriteFullScreenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            per = true;
        } else {
            // This is true only after an earlier denial. The dialog explains before asking again,
            // and CANCEL leaves per false.
            if (ActivityCompat.shouldShowRequestPermissionRationale(FavoriteFullScreenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("You need to give permission to access storage in order to work this feature.");
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton("GIVE PERMISSION", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        ActivityCompat.requestPermissions(FavoriteFullScreenActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
                    }
                });
                builder.show();
            } else {
                // First request, or when the system no longer asks for a rationale; the outcome
                // arrives later in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(FavoriteFullScreenActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // Only a grant of the first requested permission, checked by name, sets per; a denial
            // or an empty result, as when the request is cancelled, leaves it as it was.
            if ((grantResults.length > 0) && (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                per = true;
            }
        }
    }


    /* SET AS WALLPAPER*/


    public void video_setWallaper() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Finds the current page's root by its tag, "View" plus the page index, e.g. "View2" for
        // the third page, then the image inside it; pages must carry such tags for this lookup to
        // succeed.
        ImageView image = mViewPager.findViewWithTag("View" + mViewPager.getCurrentItem()).findViewById(R.id.imageViewMain);

        // The image is expected to be a BitmapDrawable; its bitmap is what gets inserted, so the
        // picture on screen is what is offered.
        if (((BitmapDrawable) image.getDrawable()).getBitmap() != null) {
            img_bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
            // ACTION_ATTACH_DATA asks other apps to take the image as their data, which is how the
            // "Set as:" targets are offered.
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            img_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // Every call inserts another copy into MediaStore under video_finaltitle and returns
            // its content URI as a string, or null when the store cannot take the image.
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), img_bitmap, video_finaltitle, null);
            if (path == null) {
                Toast.makeText(getApplicationContext(), "ALLOW STORAGE ACCESS", Toast.LENGTH_LONG).show();
                return;
            }
            Uri imageUri = Uri.parse(path);
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            startActivity(Intent.createChooser(intent, "Set as:"));
        }
    }

    private void loadNativeAd() {
        // The ad unit id comes from the appnativebanner string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.appnativebanner));
        AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.WHITE)).build();
                // The template is filled and made visible only when an ad arrives; if loading
                // fails, this callback never runs and the template keeps its layout visibility.
                TemplateView mTemplate = findViewById(R.id.video_my_template);
                mTemplate.setStyles(styles);
                mTemplate.setNativeAd(unifiedNativeAd);
                mTemplate.setVisibility(View.VISIBLE);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
