// Stand-in for Firebase Storage's com.google.firebase.storage.FileDownloadTask (not served by any
// registry): a copy out of the local folder (see StorageReference.getFile).
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask(StorageReference reference) {
        super(reference);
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
