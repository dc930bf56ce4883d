package core;

/** Builds a hash code field by field: each value folds into [hash] as hash * 37 + its own code. */
public final class HashBuilder {
    private static final int MULTIPLIER = 37;

    public int hash = 17;

    public HashBuilder appendBoolean(boolean value) {
        hash = hash * MULTIPLIER + (value ? 0 : 1);
        return this;
    }

    public HashBuilder appendInt(int value) {
        hash = hash * MULTIPLIER + value;
        return this;
    }

    public HashBuilder appendObject(Object value) {
        hash = hash * MULTIPLIER + (value == null ? 0 : value.hashCode());
        return this;
    }
}
