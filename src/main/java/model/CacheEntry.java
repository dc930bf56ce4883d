package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A saved remote (one row of the app's Room table), with its brand and cover. */
public class CacheEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String rootDir;
    public String rootType;
    public int folderName;
    public String folderPath;
    public int coverUrl;
    public String imageCount;
    public int createdAt;
    public String updatedAt;
    public String mtime;
    public List<String> tags = new ArrayList<>();
    public String brandName;
    public String brandColor;
    public String isLocal;
    public String fileSize;
    public String resolution;
    public String colorDepth;
    public String exif;
    public String thumbUrl;
    public String thumbMedUrl;
    public String thumbLrgUrl;
    public String markedAt;
    public String thumbLocalPath;
    public String localPath;
    public ChannelInfo channelInfo;
    public BrandInfo brand;

    public CacheEntry() {
    }

    /** The cover of a remote: TV model picture and colour index. */
    public static class ChannelInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public int model;
        public int color;

        public ChannelInfo(int model, int color) {
            this.model = model;
            this.color = color;
        }
    }

    /** One key of a remote. */
    public static class CacheEntryItem implements Serializable {
        private static final long serialVersionUID = 1L;

        public String name;
    }
}
