/*
 * Reuses the admin grid of video_admin_Tab1 for the categories under WallpapersApp/Categories,
 * read as video_Category_data. The delete icon is hidden, and a tap opens that category's page.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_activity.video_Category_name;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_model.video_Category_data;

/**
 * Admin list of the categories under WallpapersApp/Categories; a tap opens video_Category_name for
 * that category.
 */
public class video_admin_Tab2 extends video_admin_Tab1 {

    @Override
    RecyclerView.Adapter<?> admin_adapter(Query wallpapers) {
        // The wallpapers argument is ignored because this tab reads a different node.
        Query categories = FirebaseDatabase.getInstance().getReference("WallpapersApp").child("Categories");
        // Uses the same item layout and holder as the wallpaper grid, so the name and image land
        // in the same views.
        return new FirebaseRecyclerAdapter<video_Category_data, VideoviewHolder>(video_Category_data.class, R.layout.video_single_admin, VideoviewHolder.class, categories) {
            @Override
            protected void populateViewHolder(VideoviewHolder videoviewHolder, video_Category_data category, int position) {
                // Deleting is for wallpapers only.
                videoviewHolder.itemView.findViewById(R.id.video_delete_item).setVisibility(View.GONE);
                // The category's image link fills the image slot. The tap sends the category name
                // as CAT_KEY, and video_Category_name reads it from there.
                admin_show(videoviewHolder, category.getCateName(), category.getCate_image_url(), (view, tapped, isLongClick) -> startActivity(
                        new Intent(getContext(), video_Category_name.class).putExtra(video_Category_name.CAT_KEY, category.getCateName())));
            }
        };
    }
}
