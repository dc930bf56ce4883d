package app.item;

import c4.d_2;
import c4.l_2;

import g4.f;

import model.CacheEntry;
import strings.StringResolver;

public final class ItemInsertAdapter extends d_2<CacheEntry> {
    public ItemInsertAdapter(l_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return StringResolver.resolve("", "");
    }

    // Binds only the key of the entry
    @Override
    public final void d(f statement, CacheEntry cacheEntry) {
        statement.d0(1, cacheEntry.id);
    }
}
