// Stand-in for Firebase Storage's com.google.firebase.storage.StorageReference (not served by any
// registry). A path in the local folder given by storage.stub.dir (see FirebaseStorage).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path.equals("/") ? "" : path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                sb.append('/').append(part);
            }
        }
        return new StorageReference(storage, sb.length() == 0 ? "/" : sb.toString());
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    /** Reads the whole object; fails if it is larger than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        storage.io.execute(() -> {
            try {
                File file = existingFile();
                if (file.length() > maxDownloadSizeBytes) {
                    throw new IOException("The maximum allowed buffer size was exceeded: " + path);
                }
                source.trySetResult(Files.readAllBytes(file.toPath()));
            } catch (Exception e) {
                source.trySetException(e);
            }
        });
        return source.getTask();
    }

    /** Copies the object into destinationFile. */
    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask(this);
        storage.activeDownloads.add(task);
        storage.io.execute(() -> {
            try {
                File file = existingFile();
                File parent = destinationFile.getAbsoluteFile().getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                Files.copy(file.toPath(), destinationFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                task.succeed(new FileDownloadTask.TaskSnapshot(this, file.length()));
            } catch (Exception e) {
                task.fail(e);
            }
        });
        return task;
    }

    /** Copies the object into the file a file: Uri names. */
    public FileDownloadTask getFile(Uri destinationUri) {
        return getFile(new File(destinationUri.getPath()));
    }

    /** Copies a file: Uri into the local folder under this path. */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask(this);
        storage.activeUploads.add(task);
        storage.io.execute(() -> {
            try {
                File root = storage.rootDir();
                if (root == null) {
                    throw new IOException("No storage folder: system property " + FirebaseStorage.DIR_PROPERTY + " is not set");
                }
                // Only file: Uris are accepted here, unlike the SDK, which also uploads from
                // content: Uris.
                if (!"file".equals(uri.getScheme())) {
                    throw new FileNotFoundException("Only file: Uris can be uploaded here: " + uri);
                }
                File source = new File(uri.getPath());
                File target = new File(root, path);
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                task.succeed(new UploadTask.TaskSnapshot(this, source.length()));
            } catch (Exception e) {
                task.fail(e);
            }
        });
        return task;
    }

    /** Uploads still running at this path or below it. */
    public List<UploadTask> getActiveUploadTasks() {
        List<UploadTask> tasks = new ArrayList<>();
        for (UploadTask task : storage.activeUploads) {
            String p = task.reference.path;
            if (path.equals("/") || p.equals(path) || p.startsWith(path + "/")) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /** Downloads still running at this path or below it. */
    public List<FileDownloadTask> getActiveDownloadTasks() {
        List<FileDownloadTask> tasks = new ArrayList<>();
        for (FileDownloadTask task : storage.activeDownloads) {
            String p = task.reference.path;
            if (path.equals("/") || p.equals(path) || p.startsWith(path + "/")) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    private File existingFile() throws IOException {
        File root = storage.rootDir();
        if (root == null) {
            throw new IOException("No storage folder: system property " + FirebaseStorage.DIR_PROPERTY + " is not set");
        }
        File file = new File(root, path);
        if (!file.isFile()) {
            // Failures here are plain IOException or FileNotFoundException, where the SDK fails
            // its tasks with StorageException.
            throw new FileNotFoundException("Object does not exist at location: " + path);
        }
        return file;
    }

    @Override
    public boolean equals(Object o) {
        // Only the path is compared, where the SDK compares the bucket as well.
        return o instanceof StorageReference && ((StorageReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        // The bucket name is always "local" here, while the SDK shows the real bucket.
        return "gs://local" + path;
    }
}
