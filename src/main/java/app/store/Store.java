/*
 * Read-only contract for looking up and testing string keys, iterating over keys and getting raw
 * bytes.
 */
package app.store;

import java.util.Iterator;

public interface Store {
    String get(String key);

    boolean contains(String key);

    byte[] getBytes();

    Iterator<String> keys();
}
