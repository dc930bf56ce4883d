/*
 * Process-wide store of proxy keys and their source entries, kept as two parallel lists where the
 * key at index n belongs to the entry at index n.
 */
package remote.control.tv.universal.forall.roku.cast;

import java.util.ArrayList;

import proxy.ProxyEntry;

public final class PendingUrlStore {
    public static final PendingUrlStore INSTANCE = new PendingUrlStore();

    public final ArrayList<String> urls = new ArrayList<String>();
    public final ArrayList<ProxyEntry> entries = new ArrayList<ProxyEntry>();

    public final void add(String key, String value, String log) {
        // Both appends happen under the INSTANCE lock so concurrent adds cannot misalign the
        // pairs; readers need the same lock to see matching pairs.
        synchronized (INSTANCE) {
            urls.add(key);
            entries.add(new ProxyEntry(value, log));
            return;
        }
    }
}
