/*
 * Loads category entries from WallpapersApp/Categories and shows them in a two-column grid through
 * video_CategoryAdapter. onCreateView sets up the reference and two parallel lists, then
 * video_getCategories registers a value listener. Each delivery refills the lists, reverses them,
 * looks up the recycler views on the inflated root, and attaches a new adapter. prepareData pairs
 * the two lists by index into video_Category_data objects, so the lists must keep the same length
 * and order. onDestroyView removes the listener from the reference it was added to.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_adapter.video_CategoryAdapter;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_model.video_Category_data;

import java.util.ArrayList;
import java.util.Collections;

public class video_Tab2 extends Fragment {
    

     RecyclerView video_mRecyclerView, video_cateRecyclerview;
     ArrayList<String> alName;
     ArrayList<Integer> alImage;
     DatabaseReference video_mDatabse;

    RecyclerView.LayoutManager video_mLayoutManager;

    private DatabaseReference video_mDatabaseRef;
    private ValueEventListener video_listener;

    /**
     * Parallel to video_categoryImageUrls: entry i of each belongs to the same category.
     */
    private ArrayList<String> video_categoryNames;
    private ArrayList<String> video_categoryImageUrls;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.video_tab2, container, false);

        video_mDatabaseRef = FirebaseDatabase.getInstance().getReference("WallpapersApp").child("Categories");

        video_categoryNames = new ArrayList<>();
        video_categoryImageUrls = new ArrayList<>();

        video_getCategories(view);
        return view;
    }

    /**
     * v is the root inflated in onCreateView; the callback looks up both recycler views on it, so
     * it must be the view this fragment returns.
     */
    private void video_getCategories(final View v) {
        
        video_categoryNames.clear();
        video_categoryImageUrls.clear();

        // The listener stays registered until the view is destroyed, so the lists are cleared again
        // and the adapter rebuilt on every change.
        video_listener = video_mDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@androidx.annotation.NonNull DataSnapshot dataSnapshot) {

                video_categoryNames.clear();
                video_categoryImageUrls.clear();

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    
                    // Each category child must hold both "Name" and "Image". getValue returns null
                    // for a missing child, and calling toString on that throws
                    // NullPointerException. Non-string values such as numbers become their text
                    // form.
                    String name =  snapshot.child("Name").getValue().toString();
                    String image = snapshot.child("Image").getValue().toString();
                    video_categoryNames.add(name);
                    video_categoryImageUrls.add(image);
                }
                // Both lists are reversed together, so index i still pairs a name with its image.
                // For children A, B, C the order becomes [C, B, A].
                Collections.reverse(video_categoryImageUrls);
                Collections.reverse(video_categoryNames);


                

                // The views and layout managers are looked up and set again on every delivery, not
                // once in onCreateView, so each change leaves a freshly configured pair of lists.
                video_mRecyclerView = v.findViewById(R.id.video_horizontal_recycler_view);
                video_mRecyclerView.setHasFixedSize(true);

                video_cateRecyclerview = v.findViewById(R.id.video_vertical_recyclerview);
                video_cateRecyclerview.setHasFixedSize(true);

                // Two columns for the category grid; the horizontal list above is laid out left to
                // right by the LinearLayoutManager set just below.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                video_cateRecyclerview.setLayoutManager(layoutManager);

                video_mDatabse = FirebaseDatabase.getInstance().getReference().child("videos");
                
                video_mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                video_mRecyclerView.setLayoutManager(video_mLayoutManager);


                // A new adapter is created on every delivery. It receives the prepared list and
                // also the raw snapshot of all categories.
                ArrayList<video_Category_data> categories = prepareData();
                video_CategoryAdapter video_madapter = new video_CategoryAdapter(getActivity(), categories,dataSnapshot);
                video_cateRecyclerview.setAdapter(video_madapter);

            }

            @Override
            public void onCancelled(@androidx.annotation.NonNull DatabaseError databaseError) {
                Toast.makeText(getActivity(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        video_mDatabaseRef.removeEventListener(video_listener);
    }

    /**
     * Builds one video_Category_data per index: names [A, B] with URLs [a, b] give (A, a) and (B,
     * b). The loop runs over the count of names, so it relies on onDataChange filling and
     * reversing both lists together.
     */
    private ArrayList<video_Category_data> prepareData() {

        ArrayList<video_Category_data> categories = new ArrayList<video_Category_data>();
        for (int i = 0; i < video_categoryNames.size(); i++) {
            video_Category_data category = new video_Category_data();
            category.setCateName(video_categoryNames.get(i));
            category.setCate_image_url(video_categoryImageUrls.get(i));
            categories.add(category);
        }
        return categories;
    }
    
}
