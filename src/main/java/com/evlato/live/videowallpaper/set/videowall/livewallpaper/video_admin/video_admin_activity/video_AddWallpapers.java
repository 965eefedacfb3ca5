/*
 * Lets an admin queue picked images, choose a category from the live list under
 * WallpapersApp/Categories, and post each queued image as a wallpaper record. onCreate subscribes
 * to the category list, fills the spinner, and sets the storage root used for uploads.
 * onActivityResult adds picks to the uris queue, and onStart proposes a numbered title.
 * admin_startposting uploads every queued file, and for each one pushes a record with title, link,
 * category and trending flag to the wallpapers node. It then empties the queue.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;

import java.util.ArrayList;
import java.util.Collections;

public class video_AddWallpapers extends AppCompatActivity {

    Button btn_submit;
    Button btn_video;
    ImageView selectedWallpaper;
    String category_name = null;
    ProgressDialog dialog;
    Uri video_uri = null;
    EditText et_title;
    CheckBox chk_trendng;
    DatabaseReference databaseReference, mDatabaseRef;
    /**
     * Kept so that onDestroy can detach the same listener it attached.
     */
    ValueEventListener categoriesListener;
    /**
     * The storage root is assigned only inside the category callback. So whenever the spinner
     * holds an item, this is already set; the spinner check in admin_startposting therefore also
     * guards its use.
     */
    StorageReference reference;
    String newKey;
    /**
     * Used as the upload loop index. It is reset to 0 at the start of each submit.
     */
    private int upload_count = 0;
    /**
     * Pending picks. Each successful pick adds one, and each submit uploads them all and then
     * clears the list.
     */
    ArrayList<Uri> uris = new ArrayList<Uri>();
    String photoStringLink;
    private Spinner spinner1;


    /**
     * Request code that links the picker started by btn_video to its result in onActivityResult.
     */
    public static final int m_GALLERY_REQUEST = 1;
    private Uri m_FileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_addwallpapers);
        Toolbar admin_toolbar = findViewById(R.id.video_toolbar);
        admin_toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(findViewById(R.id.video_toolbar));
        btn_video = findViewById(R.id.video_video_id);
        btn_submit = findViewById(R.id.video_submit_id);
        et_title = findViewById(R.id.video_title_id);
        chk_trendng = findViewById(R.id.video_trending_id);
        selectedWallpaper = findViewById(R.id.video_selectedWallpaperImage);

        dialog = new ProgressDialog(this);
        spinner1 = findViewById(R.id.video_spinner1);
        spinner1.setPrompt("Category");


        final ArrayList<String> categoriesList = new ArrayList<>();
        mDatabaseRef = FirebaseDatabase.getInstance().getReference("WallpapersApp").child("Categories");
        categoriesList.clear();
        // Every category record is expected to carry a Name child, as video_AddCategory writes it.
        // The list is followed until the screen is destroyed, and rebuilt on each change.
        categoriesListener = mDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The list is emptied first so a change notification replaces the entries instead
                // of appending duplicates.
                categoriesList.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    String categories = dataSnapshot.child("Name").getValue().toString();
                    categoriesList.add(categories);
                }

                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(video_AddWallpapers.this, android.R.layout.simple_spinner_item, categoriesList);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner1.setAdapter(spinnerAdapter);
                reference = FirebaseStorage.getInstance().getReference();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Top-level wallpapers node, the same node video_Category_name queries by category.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("wallpapers");


        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent videoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // The picker asks for image content. Its answer is queued by onActivityResult, not
                // uploaded straight away.
                videoIntent.setType("image/*");
                startActivityForResult(videoIntent, m_GALLERY_REQUEST);
            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                admin_startposting();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDatabaseRef.removeEventListener(categoriesListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == m_GALLERY_REQUEST && resultCode == RESULT_OK) {
            m_FileUri = data.getData();

            // Each pick is appended and then the whole list is reversed, so the order flips on
            // every pick. Picks A, B, C give [A], then [A,B] reversed to [B,A], then [B,A,C]
            // reversed to [C,A,B].
            uris.add(m_FileUri);

            Collections.reverse(uris);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //shared preferences enable
        SharedPreferences pref = getSharedPreferences("key_code", MODE_PRIVATE);
        // A missing or zero stored code becomes 1; any positive code goes up by one. The new value
        // is saved, so the number keeps growing across launches.
        int code = pref.getInt("code", 0);
        if (code > 0) {
            code += 1;          //code incremented here if current code found
        } else {
            code = 1;          // or default code here
        }
        pref.edit().putInt("code", code).apply();     //new code apply

        // For example, code 7 gives Static_wallpaper_017. onStart also runs when returning from
        // the image picker, so the counter advances and the title box is reset then as well.
        newKey = "Static_wallpaper_01" + code;
        et_title.setText(newKey);


    }

    public void admin_startposting() {

        // Read once before the loop and captured by every callback, so all records from one submit
        // share this title.
        final String saveTitle = et_title.getText().toString().trim();
        // getSelectedItem() is null while the spinner is empty: before the categories arrive, or
        // when there are none.
        if (spinner1.getSelectedItem() == null) {
            Toast.makeText(getApplicationContext(), "No category selected", Toast.LENGTH_SHORT).show();
            return;
        }
        if (uris.isEmpty()) {
            Toast.makeText(getApplicationContext(), "No file selected", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.setMessage("Uploading...");
        dialog.show();
        category_name = spinner1.getSelectedItem().toString();
        // Trimmed so the stored category matches the name without surrounding spaces, as the
        // prefix query in video_Category_name compares it.
        final String trimedcategory = category_name.trim();

        for (upload_count = 0; upload_count < uris.size(); upload_count++) {
            Uri mImageUri = uris.get(upload_count);

            // The path is built from the URI's last segment. For example, a URI ending in 1234 is
            // stored at wallpapers/1234/Image1234.
            StorageReference path = reference.child("wallpapers")
                    .child(mImageUri.getLastPathSegment()).child("Image" + mImageUri.getLastPathSegment());
            // Each file uploads on its own. The loop starts every upload without waiting, so the
            // callbacks can finish in any order.
            path.putFile(mImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The dialog closes on the first upload that succeeds, whether or not others
                    // are still running.
                    dialog.dismiss();
                    // The link is fetched through the reference in the upload's metadata, which
                    // points at the stored file.
                    Task<Uri> firebaseUrl = taskSnapshot.getMetadata().getReference().getDownloadUrl();
                    firebaseUrl.addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            // Each successful link gets a new unique key. The four fields are
                            // written by separate setValue calls, and trending is stored as the
                            // string "1" or "0".
                            DatabaseReference newPost = databaseReference.push();
                            newPost.child("title").setValue(saveTitle);
                            newPost.child("video").setValue(uri.toString());
                            newPost.child("category").setValue(trimedcategory);
                            if (chk_trendng.isChecked()) {
                                newPost.child("trending").setValue("1");
                            } else {
                                newPost.child("trending").setValue("0");
                            }

                            Toast.makeText(getApplicationContext(), "Success",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Submitted images leave the queue, so the next submit posts only the images picked after.
        uris.clear();

    }


}
