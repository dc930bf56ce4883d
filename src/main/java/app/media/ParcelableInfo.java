/*
 * Carries a title, a subtitle and an enabled flag between components, either as a Parcelable or as
 * a Serializable.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class ParcelableInfo implements Serializable, Parcelable {
    public static final Parcelable.Creator<ParcelableInfo> CREATOR =
            new Parcelable.Creator<ParcelableInfo>() {
                @Override
                public ParcelableInfo createFromParcel(Parcel source) {
                    return new ParcelableInfo(source);
                }

                @Override
                public ParcelableInfo[] newArray(int size) {
                    return new ParcelableInfo[size];
                }
            };
    public String title;
    public String subtitle;
    public boolean enabled;

    public ParcelableInfo() {
    }

    /**
     * Reads fields in the order writeToParcel writes them: title, subtitle, then the flag as an
     * int. Changing either side alone misaligns every field after the change.
     */
    public ParcelableInfo(Parcel source) {
        this.title = source.readString();
        this.subtitle = source.readString();
        this.enabled = (source.readInt() == 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        // The flag is written as 1 or 0; the reading constructor treats any value other than 1 as
        // false.
        parcel.writeInt(this.enabled ? 1 : 0);
    }
}
