/*
 * Shows the wallpapers of one category in a two-column grid, read live from the "wallpapers" node
 * of the Firebase Realtime Database. onCreate takes the category from the launching intent's
 * cat_key extra and puts it in the toolbar title. It then starts a native ad load and attaches a
 * value listener to a query on the category field. Every change refills the shared modelList,
 * which the WallAdapter reads. The query and listener are kept in fields so onDestroy can detach
 * them.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_adapter.WallAdapter;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_model.Video_detail;

import java.util.ArrayList;
import java.util.Collections;

public class video_CategoryDetails extends AppCompatActivity {

    /**
     * Starting value only; onCreate overwrites it with the cat_key extra before any use.
     */
    String current_cat = "love";
    String video_finalCat;
    public static final String URL_KEY = "key";
    public static final String TITLE_KEY = "title_key";
    /**
     * Intent extra name under which the caller passes the category to open.
     */
    public static final String video_CAT_KEY = "cat_key";
    RecyclerView video_recyclerView;
    DatabaseReference video_mDatabse;
    Query video_query;
    ValueEventListener video_listener;
    /**
     * Items backing the grid; the same list instance is handed to WallAdapter, so it is cleared
     * and refilled in place rather than replaced.
     */
    private ArrayList<Video_detail> modelList;
    ProgressDialog video_mProgressDialog;
    Toolbar video_toolbar;
    Button addImagesInner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_cat_name1);
        current_cat = getIntent().getStringExtra(video_CAT_KEY);
        video_toolbar  = findViewById(R.id.video_toolbar);
        video_toolbar.setTitleTextColor(Color.WHITE);
        video_toolbar = findViewById(R.id.video_toolbar);
        addImagesInner = findViewById(R.id.video_addImagesInner);

        // setSupportActionBar must run before getSupportActionBar, which returns the action bar
        // built from this toolbar.
        setSupportActionBar(video_toolbar);
        video_toolbar.setTitle("Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title shown is the category exactly as passed in, not the lowercased copy.
        getSupportActionBar().setTitle(current_cat);
        video_toolbar.setNavigationIcon(R.drawable.vec_back);

        loadNativeAd();

        video_recyclerView = findViewById(R.id.single_cat_list);
        video_recyclerView.setHasFixedSize(true);
        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        video_recyclerView.setLayoutManager(gridLayoutManager);


        video_mDatabse = FirebaseDatabase.getInstance().getReference().child("wallpapers");
        video_mProgressDialog = new ProgressDialog(this.getApplicationContext());
        video_finalCat = current_cat.toLowerCase();
        modelList = new ArrayList<>();

        // The adapter holds the list reference, so notifyDataSetChanged later redraws from
        // whatever the list contains at that moment.
        WallAdapter wallAdapter = new WallAdapter(video_CategoryDetails.this,modelList);
        video_recyclerView.setAdapter(wallAdapter);

        // prefix match on the category field, followed until the screen is destroyed
        video_query = video_mDatabse.orderByChild("category").startAt(current_cat).endAt(current_cat+"\uf8ff");
        // addValueEventListener returns the listener it was given, which is stored so onDestroy
        // removes exactly this one; Firebase calls onDataChange once with current data and again
        // after each change in the matched range.
        video_listener = video_query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Clearing first keeps a refresh from appending copies of items already shown.
                modelList.clear();
                for (DataSnapshot postSnapshot:snapshot.getChildren()) {
                    // Each child is mapped onto Video_detail by field name.
                    Video_detail video_details = postSnapshot.getValue(Video_detail.class);
                    modelList.add(video_details);
                }
                // Children arrive ordered by category value, ties by key; reversing shows them
                // last to first, e.g. keys a, b, c display as c, b, a.
                Collections.reverse(modelList);
                wallAdapter.notifyDataSetChanged();
                // Dismissed only when items arrived; an empty result leaves the dialog as it is.
                if(modelList.size()>0){
                    video_mProgressDialog.dismiss();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // On a failed or denied read the database's message is shown and the grid keeps
                // its last contents.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the query from delivering updates into a destroyed activity.
        video_query.removeEventListener(video_listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        video_mProgressDialog.setTitle("Loading");
        // When returning to a screen that already has items, the dialog is closed at once.
        if(modelList.size()>0){
            video_mProgressDialog.dismiss();
        }

    }

    /**
     * Requests one native ad with the unit id from string resources; when one arrives it is styled
     * on a white background and shown in the template view.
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
        // Loading is asynchronous; the callback above runs only if an ad is returned.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
