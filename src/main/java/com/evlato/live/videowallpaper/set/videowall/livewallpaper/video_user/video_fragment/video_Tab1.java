/*
 * Shows the children of the Firebase Realtime Database node "wallpapers" in a three-column grid,
 * in the reverse of the order the snapshot returns them. onCreateView builds the grid and a
 * WallAdapter over modelList, then registers a value listener that refills that same list in place
 * and tells the adapter to redraw. onStart shows a progress dialog; the callbacks dismiss it when
 * data arrives or the read fails, and video_loaded lets a later onStart close it at once. The
 * listener added in onCreateView is removed in onDestroyView.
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
import com.google.firebase.database.ValueEventListener;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_adapter.WallAdapter;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_model.Video_detail;

import java.util.ArrayList;
import java.util.Collections;

public class video_Tab1 extends Fragment {

    public static final String video_TITLE_KEY = "title_key";
    public static final String video_URL_KEY = "key";
    RecyclerView video_recyclerView;
    ArrayList<Video_detail> modelList;
    DatabaseReference video_mDatabse;
    ProgressDialog video_mProgressDialog;
    ValueEventListener video_listener;
    /**
     * Reset to false for each new view in onCreateView and set to true by the first successful
     * delivery, so only a view still waiting for data keeps the dialog up.
     */
    boolean video_loaded;

    @
            Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.video_tab1,container,false);

        video_recyclerView = view.findViewById(R.id.wallpaper_list);
        video_recyclerView.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3);
        video_recyclerView.setLayoutManager(layoutManager);

        video_mDatabse = FirebaseDatabase.getInstance().getReference().child("wallpapers");
        // The adapter holds this same list object, so onDataChange must change it in place;
        // assigning a new list would leave the adapter showing the old one.
        modelList = new ArrayList<>();
        video_loaded = false;
        WallAdapter wallAdapter = new WallAdapter(getActivity(),modelList);
        video_recyclerView.setAdapter(wallAdapter);
        // addValueEventListener keeps this listener registered until the view is destroyed, so
        // onDataChange runs on the first load and again after every later change under "wallpapers".
        video_listener = video_mDatabse.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@androidx.annotation.NonNull DataSnapshot snapshot) {
                // Each delivery carries the whole node, so clearing first replaces the contents
                // instead of appending a second copy.
                modelList.clear();
                for (DataSnapshot dataSnapshot: snapshot.getChildren()){
                    Video_detail upload = dataSnapshot.getValue(Video_detail.class);

                    modelList.add(upload);
                }
                // For children k1, k2, k3 in snapshot order, the grid shows k3, k2, k1.
                Collections.reverse(modelList);
                wallAdapter.notifyDataSetChanged();
                // The dialog is closed once the node has arrived, even when it is empty.
                video_loaded = true;
                video_mProgressDialog.dismiss();
            }

            @Override
            public void onCancelled(@androidx.annotation.NonNull DatabaseError error) {
                video_mProgressDialog.dismiss();
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // onStart, which runs after onCreateView, is the first place that shows this dialog, and
        // Firebase delivers callbacks asynchronously on the main thread.
        video_mProgressDialog =new ProgressDialog(getActivity());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible, including on return from another
        // screen. Once data has loaded, the dialog is shown and closed again in the same call.
        video_mProgressDialog.setTitle("Loading");
        video_mProgressDialog.show();
        if (video_loaded){
            video_mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this removal the callback would keep writing into the list and adapter of a view
        // that no longer exists.
        video_mDatabse.removeEventListener(video_listener);
    }
}
