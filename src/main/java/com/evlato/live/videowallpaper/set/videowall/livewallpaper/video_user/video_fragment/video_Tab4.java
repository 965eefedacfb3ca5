/*
 * Shows the strings stored under "DATE_LIST" in the private "App_settings" preferences in a
 * three-column grid, through video_FavoriteAdapter. The set is read once in onCreateView, so
 * entries saved later appear only after the view is created again.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_adapter.video_FavoriteAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class video_Tab4 extends Fragment {

    RecyclerView video_recyclerView;
    ArrayList<String> video_arrPackage;
    SharedPreferences video_shared;
    ProgressDialog video_mProgressDialog;

    @
            Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.video_tab4,container,false);

        video_recyclerView = view.findViewById(R.id.wallpaper_list);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3);
        video_recyclerView.setLayoutManager(layoutManager);

        video_mProgressDialog =new ProgressDialog(getActivity());

        video_shared = getActivity().getSharedPreferences("App_settings", Context.MODE_PRIVATE);

        video_arrPackage = new ArrayList<>();
        // A null default means a missing key returns null. The check below treats that case the
        // same as an empty set.
        Set<String> set = video_shared.getStringSet("DATE_LIST", null);

        if (set != null && !set.isEmpty()) {
            video_arrPackage.addAll(set);
            // A Set does not keep insertion order, so the shown order is the reverse of whatever
            // order the stored set iterates in.
            Collections.reverse(video_arrPackage);

        }

        // When nothing is saved the adapter gets an empty list, and the grid shows no items.
        video_FavoriteAdapter adapter = new video_FavoriteAdapter(getContext(), video_arrPackage);
        video_recyclerView.setAdapter(adapter);

        return view;
    }
}
