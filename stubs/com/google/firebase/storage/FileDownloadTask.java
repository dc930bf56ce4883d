// Stand-in for Firebase Storage's com.google.firebase.storage.FileDownloadTask (not served by any
// registry): a copy out of the local folder (see StorageReference.getFile). It leaves the active list
// once it ends.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask(StorageReference reference) {
        super(reference);
        addOnCompleteListener(Runnable::run, t -> reference.getStorage().activeDownloads.remove(this));
    }

    public TaskSnapshot getSnapshot() {
        return isSuccessful() ? getResult() : new TaskSnapshot(reference, 0);
    }

    public static class TaskSnapshot {
        private final StorageReference storage;
        private final long totalByteCount;

        TaskSnapshot(StorageReference storage, long totalByteCount) {
            this.storage = storage;
            this.totalByteCount = totalByteCount;
        }

        public StorageReference getStorage() { return storage; }

        public long getTotalByteCount() { return totalByteCount; }
    }
}
