// Stand-in for Firebase Storage's com.google.firebase.storage.UploadTask (not served by any registry): a
// copy into the local folder (see StorageReference.putFile). It leaves the active list once it ends.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(StorageReference reference) {
        super(reference);
        addOnCompleteListener(Runnable::run, t -> reference.getStorage().activeUploads.remove(this));
    }

    public TaskSnapshot getSnapshot() {
        return isSuccessful() ? getResult() : new TaskSnapshot(reference, 0);
    }

    public static class TaskSnapshot {
        private final StorageReference storage;
        private final long bytesTransferred;

        TaskSnapshot(StorageReference storage, long bytesTransferred) {
            this.storage = storage;
            this.bytesTransferred = bytesTransferred;
        }

        public StorageReference getStorage() { return storage; }

        public long getBytesTransferred() { return bytesTransferred; }
    }
}
