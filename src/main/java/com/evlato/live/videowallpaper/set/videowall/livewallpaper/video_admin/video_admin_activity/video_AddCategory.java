/*
 * Lets an admin publish a new category from a picked image and a typed name. The image goes to
 * cloud storage under WallpapersApp/Categories, and a record holding the name and the image's
 * download link is pushed to the database node at the same path. onActivityResult stores the
 * picked image in admin_ImageUri, and admin_uploadFile reads it later. Until an image is picked,
 * the add button only shows "No file selected". The upload runs as a chain: store the file, fetch
 * its link, push the record, then leave the screen.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evlato.live.videowallpaper.set.videowall.livewallpaper.R;

import java.util.HashMap;

public class video_AddCategory extends AppCompatActivity {

    private EditText admin_categoryName;
    /**
     * Set only by a successful picker result. While it is null, admin_uploadFile treats the
     * request as having no file.
     */
    private Uri admin_ImageUri;
    private DatabaseReference databaseReference;
    private StorageReference storageReference;
    private Button btn_selectCategory, btn_addCategory;
    private ProgressDialog progressDialog;
    /**
     * Read from the text box at each upload. It is both the stored file's base name and the
     * record's Name.
     */
    private String cat_Title;
    ImageView admin_selectedImage;
    private  int itemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_add_category);
        admin_categoryName=findViewById(R.id.video_category_title_text);
        btn_selectCategory=findViewById(R.id.cat_image_select);
        btn_addCategory=findViewById(R.id.video_add_category_button);
        admin_selectedImage=findViewById(R.id.video_selectedImage);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Uploading......");
        progressDialog.setCancelable(false);
        // Database and storage use the same WallpapersApp/Categories path, so a category's record
        // and its image file live under matching locations.
        databaseReference= FirebaseDatabase.getInstance().getReference("WallpapersApp").child("Categories");
        storageReference= FirebaseStorage.getInstance().getReference("WallpapersApp").child("Categories");
        btn_selectCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Request code 1 is the value onActivityResult checks to recognise this picker's
                // answer.
                startActivityForResult(intent,1);
            }
        });
        btn_addCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not cancelable, so it stays on screen until one of the branches
                // or failure handlers below calls cancel().
                progressDialog.show();
                admin_uploadFile();
            }
        });
    }

    private void admin_uploadFile() {
        itemCount=0;
        cat_Title=admin_categoryName.getText().toString();
      // Counts the existing categories once. The callback arrives asynchronously, after this
      // method has already gone on to start the upload below.
      databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
          @Override
          public void onDataChange(@NonNull DataSnapshot snapshot) {
              for (DataSnapshot ds :snapshot.getChildren())
              {
                  itemCount++;
              }
          }

          @Override
          public void onCancelled(@NonNull DatabaseError error) {

          }
      });
        if (admin_ImageUri!=null)
        {
            // The file name is the title plus the extension of the picked content's type. For
            // example, title Nature with type image/png gives Nature.png. A later category with
            // the same title and type goes to the same storage path.
            final StorageReference fileReference=storageReference.child(cat_Title+"."+gettingFileExtension(admin_ImageUri));
            // A failed upload or link request closes the dialog and says why.
            final OnFailureListener failure=new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    progressDialog.cancel();
                    Toast.makeText(video_AddCategory.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            };
            // Each step starts only from the previous step's success listener, so the record is
            // written only once the file and its download link both exist.
            fileReference.putFile(admin_ImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    fileReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            // push() creates a new unique child key, so two categories with the
                            // same name become two separate records.
                            DatabaseReference reference=databaseReference.push();
                            HashMap map=new HashMap();
                            map.put("Name",cat_Title);
                            map.put("Image",uri.toString());
                            // The write is started but not awaited. The dialog closes and the
                            // screen leaves straight after the call.
                            reference.setValue(map);
                            progressDialog.cancel();
                            Toast.makeText(video_AddCategory.this,"Upload Success",Toast.LENGTH_SHORT).show();
                            m_navigateToHome();
                        }
                    }).addOnFailureListener(failure);
                }
            }).addOnFailureListener(failure);
        }else
        {
            progressDialog.cancel();
            Toast.makeText(this,"No file selected",Toast.LENGTH_SHORT).show();
        }
    }

    private void m_navigateToHome() {
        // Going back finishes this screen and returns to whichever screen opened it.
        this.onBackPressed();
    }

    private String gettingFileExtension(Uri admin_ImageUri) {
        ContentResolver cr=getContentResolver();
        MimeTypeMap mimeTypeMap=MimeTypeMap.getSingleton();
        // Maps the resolver's MIME type through the platform MimeTypeMap, for example image/jpeg
        // to jpg. If there is no known type or extension, this returns null, and the concatenation
        // above then writes the text "null" into the name.
        return mimeTypeMap.getExtensionFromMimeType(cr.getType(admin_ImageUri));
    }

    @Override
    protected void onActivityResult(int requestCode, int resuleCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resuleCode, data);
        // Any other request code, or a cancelled picker, leaves the previous selection unchanged.
        if (requestCode==1 && resuleCode==RESULT_OK)
        {
            admin_ImageUri=data.getData();
            admin_selectedImage.setVisibility(View.VISIBLE);
            admin_selectedImage.setImageURI(admin_ImageUri);
            // Once an image is chosen, the preview is shown and the button's label changes to
            // reflect that picking again replaces it.
            btn_selectCategory.setText("Change Image");
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
