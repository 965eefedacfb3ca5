/*
 * Shows categories in the grid layout with their image and name. A tap starts
 * video_CategoryDetails with the tapped category's name under video_CAT_KEY.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_activity.video_CategoryDetails;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_model.video_Category_data;

import java.util.ArrayList;

/**
 * Grid of categories, name and image; a tap opens that category's wallpapers.
 */
public class video_CategoryAdapter extends video_ImageAdapter<video_Category_data> {

    public video_CategoryAdapter(Context context, ArrayList<video_Category_data> list, DataSnapshot categories) {
        super(context, list, R.layout.video_item);
    }

    @Override
    String imageUrl(video_Category_data item) {
        // The category's image link is what the base adapter loads into the cell.
        return item.getCate_image_url();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base bind sets the tag, the click and the image first. Only the name is added here,
        // into the video_item_name view of the grid layout.
        super.onBindViewHolder(holder, position);
        TextView name = holder.itemView.findViewById(R.id.video_item_name);
        name.setText(list.get(position).getCateName());
    }

    @Override
    public void onClick(View view, int position, boolean isLongClick) {
        // The name, not a database key, identifies the category to the details screen.
        context.startActivity(new Intent(context, video_CategoryDetails.class)
                .putExtra(video_CategoryDetails.video_CAT_KEY, list.get(position).getCateName()));
    }
}
