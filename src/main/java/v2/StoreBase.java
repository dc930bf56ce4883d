/*
 * Backs Store's reads with a field map whose keys ignore case ("Title" and "title" are one entry)
 * and a byte array that getBytes returns as is, null until set; subclasses fill both.
 */
package v2;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

import app.store.Store;

/** A store of named text fields (names case-insensitive) and a byte content; {@code kind} tells its use. */
public abstract class StoreBase implements Store {
    public final int kind;
    public final TreeMap<String, String> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public byte[] content;

    public StoreBase(int kind) {
        this.kind = kind;
    }

    @Override
    public String get(String key) {
        String value = fields.get(key);
        // An absent key reads as an empty string, so only contains tells absent from empty.
        return value == null ? "" : value;
    }

    @Override
    public boolean contains(String key) {
        return fields.containsKey(key);
    }

    @Override
    public byte[] getBytes() {
        return content;
    }

    @Override
    public Iterator<String> keys() {
        return Collections.unmodifiableSet(fields.keySet()).iterator();
    }
}
