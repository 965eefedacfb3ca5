/*
 * Full-screen pager over a wallpaper list passed in by the caller, with buttons to favorite,
 * download, share, repost and set the current item as wallpaper. onCreate reads the list from the
 * BUNDLE extra, builds the ViewPager2 with a scaling page transformer, and wires the buttons only
 * when the starting item has a video URL. A first-run swipe hint stays until dismissed, remembered
 * in default preferences. Favorites are URLs kept in the App_settings preferences, loaded into
 * video_arrPackage and written back whole on each toggle. The file actions share video_file, whose
 * name is regenerated at random on every page change.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_activity;

import android.Manifest;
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
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_adapter.ViewPagerAdapter2;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_model.Video_detail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class video_FullScreenActivity extends AppCompatActivity {

    public static final String video_URL_KEY = "key";
    /**
     * Intent extra holding the title that names the first download file.
     */
    public static final String video_TITLE_KEY = "title_key";
    /**
     * Page to open, read from the position extra; -1 until onCreate sets it.
     */
    private int position=-1;
    /**
     * Target path in the public Downloads folder; each file action checks it before choosing
     * between using it and downloading.
     */
    File video_file;
    ImageView video_downloadBtn, video_shareBtn,video_repost,video_favorite_ic;
    String video_finaltitle;
    ImageView video_setwallpaper;
    SharedPreferences video_shared;
    Bitmap img_bitmap;
    MediaController video_mediaController;
    /**
     * In-memory list of favorite video URLs, mirrored to the DATE_LIST string set.
     */
    ArrayList<String> video_arrPackage;
    private ViewPagerAdapter2 mViewPagerAdapter;
    /**
     * Whether write-storage permission is granted; set in video_askPermissions and
     * onRequestPermissionsResult, checked by the download button.
     */
    Boolean per = false;
    public static int downloded;
    /**
     * Request code that ties the permission request to onRequestPermissionsResult.
     */
    public static final int STORAGE_PERMISSION_CODE = 1;
    private ViewPager2 mViewPager;

    private AppCompatButton okid;

    private LottieAnimationView lottieAnimationView;
    TextView siwpetext;
    String video_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_full_screen);
        lottieAnimationView = findViewById(R.id.animationView);
        okid = findViewById(R.id.okid);
        siwpetext = findViewById(R.id.siwpetext);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A stored 0 means the swipe hint was never dismissed; the OK button stores 55, so any
        // nonzero value hides the hint.
        int yourCount = prefs.getInt("Name", 0);

        if (yourCount == 0){
            lottieAnimationView.setVisibility(View.VISIBLE);
            okid.setVisibility(View.VISIBLE);
            siwpetext.setVisibility(View.VISIBLE);
        }

        // Hides the hint and records that it was seen, so later launches skip it.
        okid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lottieAnimationView.setVisibility(View.GONE);
                okid.setVisibility(View.GONE);
                siwpetext.setVisibility(View.GONE);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("Name", 55);
                editor.apply();
            }
        });

        Intent intent = getIntent();
        position = intent.getIntExtra("position",0);
        Bundle args = intent.getBundleExtra("BUNDLE");
        // The caller must pass an ArrayList of Video_detail as a Serializable inside the BUNDLE
        // extra; the adapter and every click handler index this same list by the current page.
        ArrayList<Video_detail> modelList = (ArrayList<Video_detail>) args.getSerializable("ARRAYLIST");

        mViewPager = findViewById(R.id.viewPagerMain);
        mViewPagerAdapter = new ViewPagerAdapter2(this,modelList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setClipToPadding(false);
        mViewPager.setClipChildren(false);
        // Keeps one page alive on each side so neighbours can show in the padding.
        mViewPager.setOffscreenPageLimit(1);
        // Only the last setPageTransformer call takes effect, so this one is replaced by the
        // composite transformer below.
        mViewPager.setPageTransformer(new MarginPageTransformer(1500));
        // With clipping off, the 80 px side padding lets neighbouring pages peek in; the bottom
        // padding leaves room under the pages.
        mViewPager.setPadding(80, 0, 80, 140);
        // Child 0 of ViewPager2 is its internal RecyclerView; turning off overscroll there removes
        // the edge glow.
        mViewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);


        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        compositePageTransformer.addTransformer(new MarginPageTransformer(20));
        // Scales page height by distance from centre: position 0 gives 1.0, a neighbour at ±1
        // gives 0.85, and 0.5 gives 0.925.
        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                float r = 1 - Math.abs(position);
                page.setScaleY(0.85f + r * 0.15f);
            }
        });

        mViewPager.setPageTransformer(compositePageTransformer);

        // Page 0 is already current, so only a positive position needs a jump.
        if (position > 0){
            mViewPager.setCurrentItem(position);
        }


        video_mediaController = new MediaController(this);
        video_downloadBtn =  findViewById(R.id.video_download_ic);
        video_shareBtn = findViewById(R.id.video_share_ic);
        video_repost = findViewById(R.id.video_repost);
        video_favorite_ic = findViewById(R.id.video_favorite_ic);
        video_setwallpaper = findViewById(R.id.video_setWallpaper);
        video_askPermissions();
        video_shared = getSharedPreferences("App_settings", Context.MODE_PRIVATE);
        video_arrPackage = new ArrayList<String>();
        // The first file name comes from the title extra, e.g. "sunset" gives sunset.jpeg; after
        // any page change it becomes a random number.
        video_title = intent.getStringExtra(video_TITLE_KEY);
        video_finaltitle = video_title+".jpeg";
        video_file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), video_finaltitle);

        // Buttons are wired only if the first shown item has a video URL; otherwise they get no
        // click handlers and only a toast appears.
        if (modelList.get(mViewPager.getCurrentItem()).getVideo() != null) {

            // If the file exists, a toast and the share chooser follow; otherwise Downloads is
            // created, a download is queued, and the user is asked to tap again once it finishes.
            video_repost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (video_file.exists()) {
                        Toast.makeText(getApplicationContext(), "Choose Any App" , Toast.LENGTH_LONG).show();
                        video_shareIntent(video_file);
                    } else {
                        video_file.getParentFile().mkdirs();
                        video_downloadFile(modelList.get(mViewPager.getCurrentItem()).getVideo(), video_finaltitle);
                        Toast.makeText(getApplicationContext(), "Please Tap Again When Download Completed" , Toast.LENGTH_LONG).show();
                    }
                }
            });


            // getStringSet returns null when no favorites were ever saved.
            Set<String> fetchArrayLis = video_shared.getStringSet("DATE_LIST", null);

            if (fetchArrayLis != null && !fetchArrayLis.isEmpty()) {
                video_arrPackage.addAll(fetchArrayLis);
            }


            // The initial star shows whether the current item's URL is among the favorites.
            if (video_containsString(modelList.get(mViewPager.getCurrentItem()).getVideo(),video_arrPackage)) {
                video_favorite_ic.setImageResource(R.drawable.star_filled);
            } else {
                video_favorite_ic.setImageResource(R.drawable.star_empty);
            }

            video_favorite_ic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggle: removes or adds the current URL and rewrites the whole set;
                    // ArrayList.remove drops the first equal entry only.
                    if (video_containsString(modelList.get(mViewPager.getCurrentItem()).getVideo(),video_arrPackage)) {
                        video_favorite_ic.setImageResource(R.drawable.star_empty);
                        video_arrPackage.remove(modelList.get(mViewPager.getCurrentItem()).getVideo());
                        packagesharedPreferences(video_arrPackage);
                    }
                    else{
                        video_favorite_ic.setImageResource(R.drawable.star_filled);
                        video_arrPackage.add(modelList.get(mViewPager.getCurrentItem()).getVideo());
                        packagesharedPreferences(video_arrPackage);
                    }

                }
            });


            video_downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Download only goes ahead with permission granted, and an interstitial is
                    // shown right after the request is queued.
                    if (per) {

                        Toast.makeText(getApplicationContext(), "DOWNLOADING", Toast.LENGTH_LONG).show();
                        video_downloadFile(modelList.get(mViewPager.getCurrentItem()).getVideo(), video_finaltitle);

                        video_AdsUtils.ShowInterstitial(video_FullScreenActivity.this);

                    } else {
                        Toast.makeText(getApplicationContext(), "ALLOW STORAGE ACCESS", Toast.LENGTH_LONG).show();

                    }

                }
            });


            // With the file present, the bitmap shown on the page is offered as wallpaper; the
            // file only decides between that and downloading.
            video_setwallpaper.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if(video_file.exists()){
                        video_setWallaper();
                    }
                    else{
                        video_file.getParentFile().mkdirs();
                        video_downloadFile(modelList.get(mViewPager.getCurrentItem()).getVideo(), video_finaltitle);

                        Toast.makeText(getApplicationContext(), "Please Tap Again When Download Completed" , Toast.LENGTH_LONG).show();

                    }

                }
            });

            // Same download-then-tap-again pattern as repost, without creating the folder first.
            video_shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (video_file.exists()) {
                        video_shareIntent(video_file);
                    } else {
                        video_downloadFile(modelList.get(mViewPager.getCurrentItem()).getVideo(), video_finaltitle);
                        Toast.makeText(getApplicationContext(), "Please Tap Again When Download Completed" , Toast.LENGTH_LONG).show();
                    }

                }
            });
        }

        else {
            Toast.makeText(getApplicationContext(),"Oops..",Toast.LENGTH_LONG).show();
        }

        loadNativeAd();


        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int currentPosition) {
                super.onPageSelected(currentPosition);

                // Refreshes the star for the newly selected page.
                if (video_containsString(modelList.get(mViewPager.getCurrentItem()).getVideo(),video_arrPackage)) {
                    video_favorite_ic.setImageResource(R.drawable.star_filled);
                } else {
                    video_favorite_ic.setImageResource(R.drawable.star_empty);
                }

                // New random name per page: nextInt(799801) + 200 yields 200 to 800000, e.g. 4521
                // gives 4521.jpeg, so existence checks refer to this new name.
                Random r = new Random();
                int currentRandom =  r.nextInt((800000 - 200) + 1) + 200;

                video_title = currentRandom + "";
                video_finaltitle = video_title+".jpeg";
                video_file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), video_finaltitle);

            }
        });

    }

    /**
     * Saves the favorites as a new HashSet under DATE_LIST; duplicates collapse and list order is
     * not kept.
     */
    private void packagesharedPreferences(ArrayList<String> arrPackage1) {
        SharedPreferences.Editor editor = video_shared.edit();
        Set<String> packagedata = new HashSet<>();
        packagedata.addAll(arrPackage1);
        editor.putStringSet("DATE_LIST", packagedata);
        editor.apply();

        Log.d("storesharedPreferences", packagedata + "");
    }
    /**
     * Membership uses equals, so only an identical URL string counts as a favorite.
     */
    private boolean video_containsString(String testString, ArrayList<String> arrPackage) {
        return arrPackage.contains(testString);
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


    /**
     * Queues a system download of url into public Downloads under title, over mobile or Wi-Fi,
     * with a notification while running and when done; it returns at once and the file appears
     * later, hence the tap-again toasts.
     */
    public void video_downloadFile(String url, String title) {

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription("Share With Your Friends");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        DownloadManager mnager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        mnager.enqueue(request);
    }


    public void video_shareIntent(File file) {

        // The manifest's FileProvider hands the file on as a content Uri that the chosen app may read.
        Uri temp = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        // Sent with an image type; the read grant lets the receiving app open the content Uri.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, temp);
        startActivity(Intent.createChooser(sharingIntent, "Choose sharing method"));
    }

    /**
     * Sets per at once when already granted; otherwise shows a rationale dialog if the system
     * advises one, or requests directly, and the answer arrives in onRequestPermissionsResult.
     */
    private void video_askPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            per = true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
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
                        ActivityCompat.requestPermissions(video_FullScreenActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
                    }
                });
                builder.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
            }
        }
    }

    /**
     * Same native ad load as the category screen: once an ad arrives, the white-styled template is
     * filled and made visible.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.appnativebanner));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.WHITE)).build();

                        TemplateView template = findViewById(R.id.video_my_template);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                        template.setVisibility(View.VISIBLE);
                    }
                });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == STORAGE_PERMISSION_CODE) {
            // Only the first entry is checked, matching the single permission that is requested.
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    per = true;
                }
            }
        }
    }


    /**
     * Finds the current page's image view by the tag "View" plus the page index, then passes its
     * bitmap to a "Set as" chooser.
     */
    public void video_setWallaper() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        ImageView currentImg = mViewPager.findViewWithTag("View"+mViewPager.getCurrentItem()).findViewById(R.id.imageViewMain);

        Bitmap bitmap = ((BitmapDrawable) currentImg.getDrawable()).getBitmap();

        // Nothing happens when the image view has no bitmap yet.
        if (bitmap != null) {
            img_bitmap = ((BitmapDrawable) currentImg.getDrawable()).getBitmap();
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            img_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // The bitmap is stored in MediaStore under the current file name, and its content Uri
            // is offered to "Set as" handlers. The store gives no Uri when it cannot take the image.
            String stored = MediaStore.Images.Media.insertImage(getContentResolver(), img_bitmap, video_finaltitle, null);
            if (stored == null) {
                Toast.makeText(getApplicationContext(), "ALLOW STORAGE ACCESS", Toast.LENGTH_LONG).show();
                return;
            }
            // The user picks which app handles the set-as request for this stored image.
            Uri uri = Uri.parse(stored);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            startActivity(Intent.createChooser(intent, "Set as:"));

        }
    }
}
