/*
 * Shows in a three-column grid the wallpapers whose "trending" value starts with "1", in the
 * reverse of the query's order. onCreateView builds a query on the "wallpapers" node and a
 * WallAdapter over modelList, then registers a value listener on the query that refills the list
 * in place. onStart shows a progress dialog, and the callbacks dismiss it on success or failure.
 * onDestroyView removes the listener from the same query it was added to.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class video_Tab3 extends Fragment {

    public static final String video_TITLE_KEY = "title_key";
    public static final String video_URL_KEY = "key";
    RecyclerView video_recyclerView;
    ArrayList<Video_detail> modelList;
    DatabaseReference video_mDatabse;
    ProgressDialog video_mProgressDialog;
    /**
     * The listener is registered on this query, so it must also be removed from the query, not
     * from video_mDatabse.
     */
    Query video_trendingQuery;
    ValueEventListener video_listener;
    boolean video_loaded;

    @
            Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.video_tab3, container, false);

        video_recyclerView = view.findViewById(R.id.trending_wallpaper_list);
        video_recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        video_recyclerView.setLayoutManager(layoutManager);

        video_mDatabse = FirebaseDatabase.getInstance().getReference().child("wallpapers");
        video_mProgressDialog = new ProgressDialog(getActivity());
        // Wallpapers whose "trending" value starts with "1"
        video_trendingQuery = video_mDatabse.orderByChild("trending").startAt("1").endAt("1\uf8ff");
        // The adapter keeps this list object, so the callback edits it in place rather than
        // replacing it.
        modelList = new ArrayList<>();
        // Reset for each new view, so the dialog stays up until this view's first delivery.
        video_loaded = false;
        WallAdapter wallAdapter = new WallAdapter(getActivity(),modelList);
        video_recyclerView.setAdapter(wallAdapter);
        // Followed until the view is destroyed.
        video_listener = video_trendingQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@androidx.annotation.NonNull DataSnapshot snapshot) {
                // Each delivery holds the full current result of the query, so the old contents
                // are dropped first.
                modelList.clear();
                for (DataSnapshot data : snapshot.getChildren()){
                    Video_detail upload = data.getValue(Video_detail.class);
                    modelList.add(upload);
                }
                // Results arrive sorted by "trending" and then by key. Values "1", "1a", "1b"
                // therefore display as "1b", "1a", "1".
                Collections.reverse(modelList);
                wallAdapter.notifyDataSetChanged();
                // Closed once the result has arrived, even when no wallpaper is trending.
                video_loaded = true;
                video_mProgressDialog.dismiss();
            }

            @Override
            public void onCancelled(@androidx.annotation.NonNull DatabaseError error) {
                video_mProgressDialog.dismiss();
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });


        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Shown each time the fragment starts, then closed at once if this view already has data.
        video_mProgressDialog.setTitle("Loading");
        video_mProgressDialog.show();
        if (video_loaded) {
            video_mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        video_trendingQuery.removeEventListener(video_listener);
    }
}
