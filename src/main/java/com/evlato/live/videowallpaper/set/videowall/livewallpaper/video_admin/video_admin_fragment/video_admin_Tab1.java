/*
 * Lists database records in a two-column grid through a FirebaseRecyclerAdapter that follows its
 * query live. onCreateView builds the grid and gets its adapter from admin_adapter, passing the
 * "wallpapers" reference. Subclasses override admin_adapter to change the query, the model or what
 * a tap does. While its item is attached, each VideoviewHolder keeps its own live copy of the
 * whole "wallpapers" node, and its delete icon removes every record whose title matches.
 * onDestroyView cleans up the adapter, so the database listening ends with the view.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_activity.video_Category_name;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_activity.video_Full_screen;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_model.video_admin_Video_detail;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_utils.video_admin_ItemClickListener;

/**
 * Admin list of every "wallpapers" record in two columns, each with title, image and delete; a tap
 * opens the record in video_Full_screen. The other admin tabs change only what is listed.
 */
public class video_admin_Tab1 extends Fragment {

    /**
     * Kept as a field so that onDestroyView can reach the adapter that onCreateView set.
     */
    RecyclerView admin_list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_tab1, container, false);
        admin_list = view.findViewById(R.id.wallpaper_list);
        admin_list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The reference is the unfiltered "wallpapers" node. What is actually listed is decided by
        // admin_adapter, and overriding it is how the other tabs differ.
        admin_list.setAdapter(admin_adapter(FirebaseDatabase.getInstance().getReference().child("wallpapers")));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Any override of admin_adapter must return a FirebaseRecyclerAdapter, or the cast below
        // throws. cleanup ends the adapter's listening to its query.
        super.onDestroyView();
        ((FirebaseRecyclerAdapter<?, ?>) admin_list.getAdapter()).cleanup();
    }

    /**
     * FirebaseUI inflates video_single_admin and builds a VideoviewHolder from the class given for
     * each item. It then calls populateViewHolder with the record read as
     * video_admin_Video_detail.
     */
    RecyclerView.Adapter<?> admin_adapter(Query wallpapers) {
        return new FirebaseRecyclerAdapter<video_admin_Video_detail, VideoviewHolder>(video_admin_Video_detail.class, R.layout.video_single_admin, VideoviewHolder.class, wallpapers) {
            @Override
            protected void populateViewHolder(VideoviewHolder videoviewHolder, video_admin_Video_detail detail, int position) {
                // Binds the delete icon to this record's title, so a click matches records by
                // title, not by key.
                videoviewHolder.setDeleteOption(detail.getTitle(), getContext());
                // The tap ignores its position argument and uses the record captured here. The
                // extras therefore carry the video link and title of the bound item.
                admin_show(videoviewHolder, detail.getTitle(), detail.getVideo(), (view, tapped, isLongClick) -> startActivity(
                        new Intent(getContext(), video_Full_screen.class)
                                .putExtra(video_Category_name.URL_KEY, detail.getVideo())
                                .putExtra(video_Category_name.TITLE_KEY, detail.getTitle())));
            }
        };
    }

    /**
     * Shared with video_admin_Tab2, which passes a category name and image link in place of a
     * title and video link.
     */
    void admin_show(VideoviewHolder videoviewHolder, String title, String image, video_admin_ItemClickListener onTap) {
        videoviewHolder.setTitle(title);
        videoviewHolder.setVideo(image, getContext());
        // The position is read when the tap happens, not at bind time. isLongClick is always false
        // here.
        videoviewHolder.itemView.setOnClickListener(view -> onTap.onClick(view, videoviewHolder.getAdapterPosition(), false));
    }

    /**
     * Each holder listens to "wallpapers" while its item is on screen and keeps the latest snapshot
     * for the delete lookup.
     */
    public static class  VideoviewHolder extends RecyclerView.ViewHolder {

        View mView;
        private DatabaseReference mDatabaseRef;
        private DataSnapshot dataSnapshotItems;

        /**
         * FirebaseUI creates holders by reflection from VideoviewHolder.class. That needs this
         * public constructor taking a View, and the class must be public and static.
         */
        public VideoviewHolder(@NonNull View itemView) {
            super(itemView);

            mView = itemView;
            // This listens to the whole node, not just this item's record, so every holder
            // receives every change to every wallpaper.
            mDatabaseRef = FirebaseDatabase.getInstance().getReference("wallpapers");
            ValueEventListener listener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Until this first callback, dataSnapshotItems is null, and the delete click
                    // reads it.
                    dataSnapshotItems =  dataSnapshot;
                }

                // Errors are ignored and leave the last snapshot, or null, in place.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            // Listening only while attached limits live listeners to holders on screen. Detaching
            // removes the same listener instance that attaching added.
            mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    mDatabaseRef.addValueEventListener(listener);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    mDatabaseRef.removeEventListener(listener);
                }
            });
        }

        /**
         * The text view is looked up on each call because the same holder is rebound to other
         * records as the grid scrolls.
         */
        public void setTitle(String title_of_video) {
            TextView mTxtTitle = mView.findViewById(R.id.video_item_name);
            mTxtTitle.setText(title_of_video);
        }

        /**
         * A click removes every child whose "title" equals title_of_image, so two entries with the
         * same title are both deleted.
         */
        public void setDeleteOption(final String title_of_image, final Context context) {
            ImageView mCardView = mView.findViewById(R.id.video_delete_item);

            // Each rebind replaces the listener, so a click always uses the title of the record
            // bound last.
            mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                        // The snapshot is read at click time. With two records titled "tree" and
                        // one titled "leaf", a click on a "tree" item removes both "tree" records
                        // and keeps "leaf".
                        for (DataSnapshot data : dataSnapshotItems.getChildren()) {
                            // The match is exact and case-sensitive. Each child is expected to
                            // have a "title" value.
                            if (data.child("title").getValue().toString().equals(title_of_image)) {
                                // The removal is asynchronous. The grid drops the item once the
                                // adapter's query sees the change.
                                data.getRef().removeValue();
                            }
                        }
                    }
                }

            });
        }




        /**
         * Loads the URL as a bitmap, center-cropped, and shows v_loading until the load ends.
         */
        public void setVideo(final String video_URl, final Context context) {

            final ImageView image = mView.findViewById(R.id.video_video_view_id);
            final ProgressBar progressBar = mView.findViewById(R.id.video_image_loading_progress);

            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.v_loading);

            // asBitmap decodes the link as a still image. The listener hides the spinner on both
            // outcomes.
            Glide.with(context)
                    .asBitmap()
                    .load(video_URl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // The spinner is hidden on failure as well as on success. Returning
                            // false lets Glide still hand the result to the target.
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false leaves showing the bitmap to Glide's target, here
                            // image.
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .apply(requestOptions)
                    .into(image);

        }
    }
}
