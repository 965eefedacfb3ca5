/*
 * Shows the wallpaper records whose category starts with the name given in the CAT_KEY extra, in a
 * two-column grid. Tapping an item opens it full screen, and a button opens video_AddWallpapers. A
 * FirebaseRecyclerAdapter over a query on the wallpapers node drives the grid. Each cell is bound
 * through video_admin_Tab1.VideoviewHolder, which receives the title, the video link, and the
 * title plus this activity for its delete option. The adapter is released in onDestroy.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_fragment.video_admin_Tab1;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_model.video_admin_Video_detail;

public class video_Category_name extends AppCompatActivity {
    RecyclerView view;
    DatabaseReference reference;
    /**
     * Extra keys: CAT_KEY is read from the starting intent, and URL_KEY and TITLE_KEY are sent to
     * video_Full_screen.
     */
    public static final String URL_KEY = "key";
    public static final String TITLE_KEY = "title_key";
    public static final String CAT_KEY = "cat_key";
    String gettingcatdata;
    String admin_current_cat = "love";
    Button btn_addImagesInner;
    String finalCat;
    ProgressDialog dialog;
    Toolbar admin_toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_cat_name);
        // This replaces the default, and everything below uses it: the toolbar title, the
        // lower-case copy and the query.
        admin_current_cat=getIntent().getStringExtra(CAT_KEY);

        admin_toolbar = findViewById(R.id.video_toolbar);
        admin_toolbar.setTitleTextColor(Color.WHITE);

        admin_toolbar=findViewById(R.id.video_toolbar);
        btn_addImagesInner=findViewById(R.id.video_addImagesInner);
        setSupportActionBar(admin_toolbar);
        admin_toolbar.setTitle(admin_current_cat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(admin_current_cat);

        //recycler
        view=findViewById(R.id.single_cat_list);
        view.setHasFixedSize(true);
        // The grid uses two columns, and each cell is a video_single_admin layout.
        GridLayoutManager layoutManager=new GridLayoutManager(getApplicationContext(),2);
        view.setLayoutManager(layoutManager);
        reference= FirebaseDatabase.getInstance().getReference().child("wallpapers");
        dialog=new ProgressDialog(getApplicationContext());



        finalCat=admin_current_cat.toLowerCase();

        btn_addImagesInner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(video_Category_name.this, video_AddWallpapers.class);
                startActivity(intent);

            }
        });

            // Records are ordered by category, and the range runs from the name to the name
            // followed by a very high code point. This matches every category that begins with the
            // name, case-sensitively: "Love" matches Love and Lovely, but not love.
            Query query=reference.orderByChild("category").startAt(admin_current_cat).endAt(admin_current_cat+"\uf8ff");
            FirebaseRecyclerAdapter<video_admin_Video_detail, video_admin_Tab1.VideoviewHolder> firebaseRecyclerAdapter=
                    new FirebaseRecyclerAdapter<video_admin_Video_detail, video_admin_Tab1.VideoviewHolder>
                            (video_admin_Video_detail.class, R.layout.video_single_admin, video_admin_Tab1.VideoviewHolder.class,query)

                    {

                @Override
                protected void populateViewHolder(video_admin_Tab1.VideoviewHolder videoviewHolder, final video_admin_Video_detail category_single_details, final int position)
                {
                    videoviewHolder.setTitle(category_single_details.getTitle());



                    videoviewHolder.setVideo(category_single_details.getVideo(),getApplicationContext());
                    videoviewHolder.setDeleteOption(category_single_details.getTitle(),video_Category_name.this);
                    videoviewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            Intent intent=new Intent(getApplicationContext(), video_Full_screen.class);
                            intent.putExtra(URL_KEY,category_single_details.getVideo());
                            intent.putExtra(TITLE_KEY,category_single_details.getTitle());
                            startActivity(intent);
                            // This screen closes once the full-screen view starts, so going back
                            // from that view does not land here.
                            finish();
                        }
                    });

                }
            };
            // The adapter stays subscribed to the query until the screen is destroyed, so added or
            // removed records appear without a reload.
            view.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((FirebaseRecyclerAdapter<?, ?>) view.getAdapter()).cleanup();
    }
}
