/*
 * Statement adapter that binds only a CacheEntry's id, as parameter 1; ItemDao uses it for
 * delete().
 */
package app.item;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.CacheEntry;
import strings.StringResolver;

public final class ItemInsertAdapter extends EntityDeletionOrUpdateAdapter<CacheEntry> {
    public ItemInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // The SQL comes from StringResolver and must declare exactly one parameter to match bind.
        return StringResolver.resolve("", "");
    }

    // Binds only the key of the entry
    @Override
    public final void bind(SupportSQLiteStatement statement, CacheEntry cacheEntry) {
        statement.bindLong(1, cacheEntry.id);
    }
}
