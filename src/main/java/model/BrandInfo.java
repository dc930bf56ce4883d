package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A TV brand of the IR remote list (from the brand list file), also stored with a saved remote. */
public class BrandInfo implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public String key;
    public String name;
    /** Bundled logo drawable, 0 when the brand has none. */
    public int iconRes;
    /** Where the query of the brand search starts in the name. */
    public int matchIndex;
    /** Logo path in cloud storage or a web address. */
    public String url;

    /** The brand's logo address (the same as {@link #url}). */
    public String getLogoUrl() {
        return url;
    }

    public BrandInfo() {
    }

    protected BrandInfo(Parcel in) {
        key = in.readString();
        name = in.readString();
        iconRes = in.readInt();
        matchIndex = in.readInt();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeInt(iconRes);
        dest.writeInt(matchIndex);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BrandInfo> CREATOR = new Creator<BrandInfo>() {
        @Override
        public BrandInfo createFromParcel(Parcel in) {
            return new BrandInfo(in);
        }

        @Override
        public BrandInfo[] newArray(int size) {
            return new BrandInfo[size];
        }
    };
}
