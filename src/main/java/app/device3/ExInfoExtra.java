/*
 * Holds the extra struct of ExInfo: a short value, with its flag in isSet[0], and a nullable map
 * of string properties. The copy constructor, equality and hashing compare the value and the map,
 * and treat a null map as absent.
 */
package app.device3;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import core.HashBuilder;
import protocol.FieldHeader;

/**
 * The extra struct of ExInfo: a short value (isSet[0] once read) and a map of named string
 * properties, absent when null.
 */
public final class ExInfoExtra implements Serializable {
    public static final FieldHeader VALUE_DESC = new FieldHeader((byte)6, (short)1);
    public static final FieldHeader ENTRIES_DESC = new FieldHeader((byte)13, (short)2);

    public short value;
    public Map<String, String> entries;

    /**
     * Set by whatever reads the struct; it is copied but not compared or hashed.
     */
    public final boolean[] isSet = new boolean[1];

    public ExInfoExtra() {
    }

    /** The copy has its own map. */
    public ExInfoExtra(ExInfoExtra other) {
        // The flag is copied along with the value so that the copy reports the same read state.
        System.arraycopy(other.isSet, 0, this.isSet, 0, other.isSet.length);
        this.value = other.value;
        if (other.entries != null) {
            // The new HashMap gives the copy its own entries, so putting into one map does not
            // change the other.
            this.entries = new HashMap<String, String>(other.entries);
        }
    }

    @Override
    public boolean equals(Object that) {
        if (!(that instanceof ExInfoExtra)) {
            return false;
        }
        ExInfoExtra other = (ExInfoExtra) that;
        // Compares the value and the entries but not isSet, so two structs with equal data are
        // equal whatever their flags say.
        return value == other.value && Route.same(entries, other.entries);
    }

    @Override
    public int hashCode() {
        HashBuilder builder = new HashBuilder();
        // The value always counts, while the map adds a presence flag and then its contents only
        // when it is non-null.
        builder.appendInt(value);
        builder.appendBoolean(entries != null);
        if (entries != null) {
            builder.appendObject(entries);
        }
        return builder.hash;
    }

    @Override
    public String toString() {
        return "ExInfoExtra(value:" + value + ", entries:" + entries + ")";
    }
}
