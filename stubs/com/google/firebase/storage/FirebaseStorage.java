// Stand-in for Firebase Storage's com.google.firebase.storage.FirebaseStorage (not served by any
// registry). A local stand-in: the bucket is the folder named by the system property storage.stub.dir;
// without that property every read and upload fails. Nothing leaves the device.
package com.google.firebase.storage;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseStorage {
    static final String DIR_PROPERTY = "storage.stub.dir";

    private static FirebaseStorage instance;

    /** File work runs here, off the main thread, as in the SDK. */
    final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "storage-stub-io");
        t.setDaemon(true);
        return t;
    });

    final List<UploadTask> activeUploads = new CopyOnWriteArrayList<>();

    final List<FileDownloadTask> activeDownloads = new CopyOnWriteArrayList<>();

    private FirebaseStorage() {}

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /** Every bucket URL maps to the same local folder. */
    public static FirebaseStorage getInstance(String url) {
        return getInstance();
    }

    public StorageReference getReference() {
        return new StorageReference(this, "/");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    /** The local folder standing for the bucket, or null when storage.stub.dir is not set. */
    File rootDir() {
        String dir = System.getProperty(DIR_PROPERTY);
        return dir == null || dir.isEmpty() ? null : new File(dir);
    }
}
