package app.media;

/** An audio file found on the device (DispatchTask's audio scan), listed and cast from AudioFragment (AudioAdapter). */
public class AudioItem extends remote.control.tv.universal.forall.roku.cast.MediaItem {
    /** The file's path. */
    public String id;
    /** The file's name. */
    public String description;
    public long lastModified;
    public String contentType;
    public long duration;

    /** The file's path (id). */
    public String getPath() {
        return id;
    }

    /** The length in milliseconds (duration). */
    public long getLength() {
        return duration;
    }
}
