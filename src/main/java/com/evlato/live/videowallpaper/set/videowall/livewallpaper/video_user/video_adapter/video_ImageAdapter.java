package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_utils.video_ItemClickListener;

import java.util.ArrayList;

/**
 * One image a item, loaded as a bitmap from its link into R.id.imageViewMain. The grids and the
 * full-screen pagers differ in their layout, in the link of an item and in what a tap does.
 */
public abstract class video_ImageAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements video_ItemClickListener {

    final Context context;
    final ArrayList<T> list;
    private final int layout;

    video_ImageAdapter(Context context, ArrayList<T> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    abstract String imageUrl(T item);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The full-screen screens find the page on show by this tag.
        holder.itemView.setTag("View" + position);
        holder.itemView.setOnClickListener(view -> onClick(view, holder.getAdapterPosition(), false));
        ImageView image = holder.itemView.findViewById(R.id.imageViewMain);
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(imageUrl(list.get(position))).placeholder(R.drawable.v_loading);
        // A grid cell crops the wallpaper to its size. A full-screen page keeps the wallpaper's own
        // size, since set-as-wallpaper hands on the bitmap that the page shows.
        (layout == R.layout.video_page ? request.override(Target.SIZE_ORIGINAL) : request.centerCrop()).into(image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view, int position, boolean isLongClick) {
    }
}
