/*
 * Holds a device's extended information as six nullable strings and a nullable ExInfoExtra, each
 * with a field header. The copy constructor, equality and hashing all treat a null field as absent
 * and compare present fields by value through Route.same. The extra struct is deep-copied through
 * ExInfoExtra's own copy constructor, so a copy can change its map without touching the original.
 */
package app.device3;

import java.io.Serializable;

import core.HashBuilder;
import protocol.FieldHeader;

/** Extended information of a Device: six optional strings and an optional extra struct. */
public final class ExInfo implements Serializable {
    /**
     * Each field has its own header; the short part runs from 1 to 7 in the order the fields are
     * declared below.
     */
    public static final FieldHeader VALUE1_DESC = new FieldHeader((byte)11, (short)1);
    public static final FieldHeader VALUE2_DESC = new FieldHeader((byte)11, (short)2);
    public static final FieldHeader VALUE3_DESC = new FieldHeader((byte)11, (short)3);
    public static final FieldHeader VALUE4_DESC = new FieldHeader((byte)11, (short)4);
    public static final FieldHeader VALUE5_DESC = new FieldHeader((byte)11, (short)5);
    public static final FieldHeader VALUE6_DESC = new FieldHeader((byte)11, (short)6);
    public static final FieldHeader EXTRA_DESC = new FieldHeader((byte)12, (short)7);

    /**
     * Any of these may be null, and equalsExInfo, hashCode and toString treat null as absent.
     */
    public String value1;
    public String value2;
    public String value3;
    public String value4;
    public String value5;
    public String value6;
    public ExInfoExtra extra;

    public ExInfo() {
    }

    /** The browser's preferences (app.web.ExInfo), under the name CacheDatabase imports. */
    public static android.content.SharedPreferences getPreferences() {
        return app.web.ExInfo.getPreferences();
    }

    /** The extra struct is copied, not shared. */
    public ExInfo(ExInfo other) {
        // The strings are shared because they are immutable, so only extra needs a fresh object.
        this.value1 = other.value1;
        this.value2 = other.value2;
        this.value3 = other.value3;
        this.value4 = other.value4;
        this.value5 = other.value5;
        this.value6 = other.value6;
        // A null extra stays null in the copy.
        if (other.extra != null) {
            this.extra = new ExInfoExtra(other.extra);
        }
    }

    /** Fields match when both are absent or both hold equal values. */
    public boolean equalsExInfo(ExInfo that) {
        // A null argument gives false; each pair of fields must both be null or be equal, so
        // value1 null against "a" fails.
        return that != null && Route.same(value1, that.value1) && Route.same(value2, that.value2)
                && Route.same(value3, that.value3) && Route.same(value4, that.value4)
                && Route.same(value5, that.value5) && Route.same(value6, that.value6)
                && Route.same(extra, that.extra);
    }

    @Override
    public boolean equals(Object that) {
        // instanceof is false for null, so equals(null) returns false without reaching
        // equalsExInfo.
        return that instanceof ExInfo && equalsExInfo((ExInfo) that);
    }

    @Override
    public int hashCode() {
        HashBuilder builder = new HashBuilder();
        // Walks the seven fields in a fixed order and feeds a presence flag before each present
        // value, the same rule equalsExInfo uses, so objects it calls equal feed the builder the
        // same sequence.
        for (Object value : new Object[] {value1, value2, value3, value4, value5, value6, extra}) {
            builder.appendBoolean(value != null);
            if (value != null) {
                builder.appendObject(value);
            }
        }
        return builder.hash;
    }

    @Override
    public String toString() {
        // Absent fields print as "null" through string concatenation.
        return "ExInfo(value1:" + value1 + ", value2:" + value2 + ", value3:" + value3 + ", value4:" + value4
                + ", value5:" + value5 + ", value6:" + value6 + ", extra:" + extra + ")";
    }
}
