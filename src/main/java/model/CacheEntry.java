package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A saved remote (one row of the app's Room table), with its brand and cover. */
public class CacheEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String displayName;

    /** The display name, under the name the device-details callback uses. */
    public String getValue() {
        return displayName;
    }

    public void setValue(String value) {
        this.displayName = value;
    }
    public int kind;
    public String ipAddress;
    public int port;
    public String deviceId;
    public int type;
    public String serviceNames;
    public String uuid;
    public List<String> tags = new ArrayList<>();
    public String deviceType;
    public String launchKey;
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
    /** Address and token of the TV connection saved with the remote. */
    public String baseUrl;
    public String userAgent;
    /** The keys of the remote. */
    public List<CacheEntryItem> items = new ArrayList<>();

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
        /** The carrier frequency of the IR code in [name] (0: read it from the code). */
        public int count;
    }
}
