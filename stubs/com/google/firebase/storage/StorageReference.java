// Stand-in for Firebase Storage's StorageReference: a path in FirebaseStorage's files. See README.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and keeps an upload's bytes on the calling thread before putFile returns, so its task is
 * already complete, unlike Firebase Storage, whose upload runs in the background.
 */
public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String path) {
        StringBuilder joined = new StringBuilder(this.path);
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                joined.append('/').append(key);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    /** Reads the file through the app's ContentResolver and keeps its bytes under this path. */
    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> upload = new TaskCompletionSource<>();
        try (InputStream in = storage.app.getApplicationContext().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            storage.files.put(path, in.readAllBytes());
            upload.setResult(new UploadTask.TaskSnapshot(new StorageMetadata(this)));
        } catch (IOException e) {
            upload.setException(e);
        }
        return new UploadTask(upload.getTask());
    }

    public Task<Uri> getDownloadUrl() {
        if (!storage.files.containsKey(path)) {
            return Tasks.forException(new FileNotFoundException(path));
        }
        try {
            return Tasks.forResult(FirebaseStorage.url(path));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
