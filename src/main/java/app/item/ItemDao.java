/*
 * Stores CacheEntry objects in a Room database and reads them back. The insert, update and delete
 * methods hand an entry to one of three statement adapters built in the constructor, and each
 * adapter binds the entry's fields to a prepared statement. The findByKey, getAll and count
 * methods run queries and rebuild entries column by column from the cursor. All SQL text and
 * column names come from StringResolver when they are needed. The tags list passes through the
 * shared converter, flattened to a string on write and parsed back on read. Each data method calls
 * assertNotSuspendingTransaction first, and every one except count does its work inside a
 * transaction that commits only if setTransactionSuccessful is reached.
 */
package app.item;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

import model.BrandInfo;
import model.CacheEntry;
import strings.StringResolver;

public final class ItemDao implements Dao {
    /**
     * The database that every adapter and query runs against; the adapters are built on this same
     * instance, so a transaction opened on it here also covers the adapters' statements.
     */
    public final RoomDatabase database;
    /**
     * Raw-typed insertion adapter whose bind casts the Object it receives to CacheEntry, so
     * inserting anything else fails with ClassCastException while binding.
     */
    public final EntityInsertionAdapter insertStatement;
    /**
     * Used only by delete(); it binds nothing but the entry's id, so the other fields of the entry
     * passed to delete() have no effect on its statement.
     */
    public final ItemInsertAdapter deleteStatement;
    /**
     * Used only by update(); it binds the same 30 values as the insert adapter and then the id
     * once more as parameter 31.
     */
    public final EntityDeletionOrUpdateAdapter<CacheEntry> updateStatement;
    /**
     * Shared by both adapters and both readers: fromList turns the tags list into one string for
     * writing, and toList turns the stored string back into a list on read.
     */
    public final AdxInterstitialFullScreenListener converter = new AdxInterstitialFullScreenListener();

    /**
     * Builds the three adapters once per DAO instance, so the write methods reuse them instead of
     * creating new ones on each call.
     */
    public ItemDao(RoomDatabase database) {
        this.database = database;
        // The binding order must match the parameter order of the SQL that createQuery returns:
        // parameters 1 to 24 are the entry's own fields, 25 and 26 are the ChannelInfo pair, and
        // 27 to 30 are the BrandInfo fields.
        insertStatement = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // Room calls createQuery when it needs to compile this statement; the text comes
                // from StringResolver and must declare exactly 30 parameters to match bind.
                return StringResolver.resolve("", "");
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object value) {
                CacheEntry entry = (CacheEntry) value;
                // Primitive fields (id, kind, port, type) are bound directly as longs; each
                // nullable String goes through an explicit null check, because bindString rejects
                // null and bindNull must be used instead.
                statement.bindLong(1, entry.id);
                if (entry.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entry.name);
                }
                if (entry.displayName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entry.displayName);
                }
                statement.bindLong(4, entry.kind);
                if (entry.ipAddress == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entry.ipAddress);
                }
                statement.bindLong(6, entry.port);
                if (entry.deviceId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entry.deviceId);
                }
                statement.bindLong(8, entry.type);
                if (entry.serviceNames == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entry.serviceNames);
                }
                if (entry.uuid == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entry.uuid);
                }
                // The converter's result is bound with bindString and no null check, so fromList
                // must return a non-null string for whatever tags value it receives.
                statement.bindString(11, converter.fromList(entry.tags));
                if (entry.deviceType == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entry.deviceType);
                }
                if (entry.launchKey == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entry.launchKey);
                }
                if (entry.isLocal == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entry.isLocal);
                }
                if (entry.fileSize == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entry.fileSize);
                }
                if (entry.resolution == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entry.resolution);
                }
                if (entry.colorDepth == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entry.colorDepth);
                }
                if (entry.exif == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entry.exif);
                }
                if (entry.thumbUrl == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entry.thumbUrl);
                }
                if (entry.thumbMedUrl == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entry.thumbMedUrl);
                }
                if (entry.thumbLrgUrl == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entry.thumbLrgUrl);
                }
                if (entry.markedAt == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entry.markedAt);
                }
                if (entry.thumbLocalPath == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entry.thumbLocalPath);
                }
                if (entry.localPath == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entry.localPath);
                }
                // Embedded object: a null channelInfo writes NULL to both of its columns. That is
                // the exact state the readers test for when they rebuild channelInfo as null.
                CacheEntry.ChannelInfo channelInfo = entry.channelInfo;
                if (channelInfo != null) {
                    statement.bindLong(25, channelInfo.model);
                    statement.bindLong(26, channelInfo.color);
                } else {
                    statement.bindNull(25);
                    statement.bindNull(26);
                }
                // A null brand writes NULL to all four columns 27 to 30. A present brand writes
                // its two int fields as numbers even when they are 0, so a stored brand whose
                // strings are null still leaves two non-NULL columns behind.
                BrandInfo brandInfo = entry.brand;
                if (brandInfo != null) {
                    if (brandInfo.key == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, brandInfo.key);
                    }
                    if (brandInfo.name == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindString(28, brandInfo.name);
                    }
                    statement.bindLong(29, brandInfo.iconRes);
                    statement.bindLong(30, brandInfo.matchIndex);
                } else {
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                }
            }
        };
        deleteStatement = new ItemInsertAdapter(database);
        // Parameters 1 to 30 repeat the insert binding exactly. A column added to one adapter must
        // be added to the other at the same index, and the key parameter then moves past it.
        updateStatement = new EntityDeletionOrUpdateAdapter<CacheEntry>(database) {
            @Override
            public final String createQuery() {
                return StringResolver.resolve("", "");
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, CacheEntry entry) {
                statement.bindLong(1, entry.id);
                if (entry.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entry.name);
                }
                if (entry.displayName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entry.displayName);
                }
                statement.bindLong(4, entry.kind);
                if (entry.ipAddress == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entry.ipAddress);
                }
                statement.bindLong(6, entry.port);
                if (entry.deviceId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entry.deviceId);
                }
                statement.bindLong(8, entry.type);
                if (entry.serviceNames == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entry.serviceNames);
                }
                if (entry.uuid == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entry.uuid);
                }
                // The same non-null requirement on the converter's result applies here as in the
                // insert adapter.
                statement.bindString(11, converter.fromList(entry.tags));
                if (entry.deviceType == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entry.deviceType);
                }
                if (entry.launchKey == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entry.launchKey);
                }
                if (entry.isLocal == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entry.isLocal);
                }
                if (entry.fileSize == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entry.fileSize);
                }
                if (entry.resolution == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entry.resolution);
                }
                if (entry.colorDepth == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entry.colorDepth);
                }
                if (entry.exif == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entry.exif);
                }
                if (entry.thumbUrl == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entry.thumbUrl);
                }
                if (entry.thumbMedUrl == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entry.thumbMedUrl);
                }
                if (entry.thumbLrgUrl == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entry.thumbLrgUrl);
                }
                if (entry.markedAt == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entry.markedAt);
                }
                if (entry.thumbLocalPath == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entry.thumbLocalPath);
                }
                if (entry.localPath == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entry.localPath);
                }
                // Same embedded-object rule as on insert: both ChannelInfo columns are written as
                // NULL only when channelInfo itself is null.
                CacheEntry.ChannelInfo channelInfo = entry.channelInfo;
                if (channelInfo != null) {
                    statement.bindLong(25, channelInfo.model);
                    statement.bindLong(26, channelInfo.color);
                } else {
                    statement.bindNull(25);
                    statement.bindNull(26);
                }
                BrandInfo brandInfo = entry.brand;
                if (brandInfo != null) {
                    if (brandInfo.key == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, brandInfo.key);
                    }
                    if (brandInfo.name == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindString(28, brandInfo.name);
                    }
                    statement.bindLong(29, brandInfo.iconRes);
                    statement.bindLong(30, brandInfo.matchIndex);
                } else {
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                }
                // Key of the row to update
                statement.bindLong(31, entry.id);
            }
        };
    }

    /**
     * Inserts one entry in its own transaction. If binding or execution throws,
     * setTransactionSuccessful is skipped, and endTransaction in the finally block ends the
     * transaction without committing.
     */
    @Override
    public final void insert(CacheEntry entry) {
        RoomDatabase _db = database;
        // Room's guard against running this blocking call while a suspending transaction is active
        // on the database; it throws IllegalStateException when that check fails.
        _db.assertNotSuspendingTransaction();
        _db.beginTransaction();
        try {
            // The adapter compiles or reuses its statement, calls the insert adapter's bind with
            // this entry and executes the insert.
            insertStatement.insert(entry);
            _db.setTransactionSuccessful();
        } finally {
            // Runs whether or not the insert succeeded, so the transaction is never left open
            // after this method returns.
            _db.endTransaction();
        }
    }

    /**
     * Deletes through the key-only adapter in a transaction. The row count that handle returns is
     * discarded, so the caller cannot tell whether any row matched the id.
     */
    @Override
    public final void delete(CacheEntry entry) {
        RoomDatabase _db = database;
        _db.assertNotSuspendingTransaction();
        _db.beginTransaction();
        try {
            // Only entry.id reaches the statement, bound as parameter 1 by ItemInsertAdapter.bind.
            deleteStatement.handle(entry);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
    }

    /**
     * Looks up at most one entry by a single string argument, returning the first result row as a
     * CacheEntry or null when no row comes back. Column indexes are resolved by name once, before
     * any row is read. CursorUtil.getColumnIndexOrThrow throws IllegalArgumentException if an
     * expected column is missing from the result.
     */
    @Override
    public final CacheEntry findByKey(String folderPath) {
        StringResolver.resolve("", "");
        // The second argument to acquire is the number of bound arguments, 1 here. The query
        // object comes from Room's pool, and the inner finally block returns it with release.
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire(StringResolver.resolve("", ""), 1);
        // A null key is bound as SQL NULL instead of being passed to bindString, which would
        // reject it.
        if (folderPath == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, folderPath);
        }
        RoomDatabase _db = database;
        _db.assertNotSuspendingTransaction();
        // The column lookups and the row read share one transaction, so they see a single state of
        // the database.
        _db.beginTransaction();
        try {
            // The cursor must be closed on every path, including the early return with a found
            // entry; the inner finally block does this.
            Cursor cursor = _db.query(sql);
            try {
                // Thirty index lookups, one for each column read below. Each index is tied to an
                // entry field only by the assignment that uses it: for example, the index in
                // colFolderName feeds entry.kind, and the one in colCoverUrl feeds entry.port.
                int colId = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colRootDir = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colRootType = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colFolderName = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colFolderPath = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colCoverUrl = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colImageCnt = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colMtime = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colTags = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colBrandName = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colBrandColor = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colIsLocal = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colFileSize = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colResolution = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colColorDepth = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colExif = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colThumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colThumbMedUrl = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colThumbLrgUrl = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colMarkedAt = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colThumbLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colCtime = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colPublicId = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colCoolerId = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colCoolerNick = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colCoolerAvatar = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colFollowing = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                // Declared before the row check; it stays null when no row exists or when all four
                // brand columns are NULL.
                BrandInfo brandInfo = null;
                // Only the first row is read; any further rows the query returns are ignored.
                if (cursor.moveToFirst()) {
                    CacheEntry.ChannelInfo _tmpChannelInfo;
                    // ChannelInfo becomes null only when both of its columns are NULL. If just one
                    // is NULL, the object is still built and that column is read with getInt.
                    if (cursor.isNull(colCtime) && cursor.isNull(colPublicId)) {
                        _tmpChannelInfo = null;
                    } else {
                        int ctime = cursor.getInt(colCtime);
                        int publicId = cursor.getInt(colPublicId);
                        _tmpChannelInfo = new CacheEntry.ChannelInfo(ctime, publicId);
                    }
                    // A BrandInfo is built if any one of its four columns is non-NULL. This
                    // mirrors the writers, which set all four to NULL only when brand is null.
                    if (!cursor.isNull(colCoolerId) || !cursor.isNull(colCoolerNick) || !cursor.isNull(colCoolerAvatar) || !cursor.isNull(colFollowing)) {
                        brandInfo = new BrandInfo();
                        brandInfo.key = cursor.isNull(colCoolerId) ? null : cursor.getString(colCoolerId);
                        brandInfo.name = cursor.isNull(colCoolerNick) ? null : cursor.getString(colCoolerNick);
                        // The two int fields are read with getInt and no NULL check, matching the
                        // writers, which bind them as numbers whenever a brand exists.
                        brandInfo.iconRes = cursor.getInt(colCoolerAvatar);
                        brandInfo.matchIndex = cursor.getInt(colFollowing);
                    }
                    // The entry is filled field by field from the indexes above, and the embedded
                    // objects built earlier are attached at the end.
                    CacheEntry entry = new CacheEntry();
                    entry.id = cursor.getLong(colId);
                    entry.name = cursor.isNull(colRootDir) ? null : cursor.getString(colRootDir);
                    entry.displayName = cursor.isNull(colRootType) ? null : cursor.getString(colRootType);
                    // kind, port and type are primitive, so they are read with getInt and no NULL
                    // check.
                    entry.kind = cursor.getInt(colFolderName);
                    entry.ipAddress = cursor.isNull(colFolderPath) ? null : cursor.getString(colFolderPath);
                    entry.port = cursor.getInt(colCoverUrl);
                    entry.deviceId = cursor.isNull(colImageCnt) ? null : cursor.getString(colImageCnt);
                    entry.type = cursor.getInt(colCreatedAt);
                    entry.serviceNames = cursor.isNull(colUpdatedAt) ? null : cursor.getString(colUpdatedAt);
                    entry.uuid = cursor.isNull(colMtime) ? null : cursor.getString(colMtime);
                    // A NULL tags column is passed to the converter as null, so toList decides
                    // what list a missing value becomes.
                    String tagsRaw = cursor.isNull(colTags) ? null : cursor.getString(colTags);
                    entry.tags = converter.toList(tagsRaw);
                    entry.deviceType = cursor.isNull(colBrandName) ? null : cursor.getString(colBrandName);
                    entry.launchKey = cursor.isNull(colBrandColor) ? null : cursor.getString(colBrandColor);
                    entry.isLocal = cursor.isNull(colIsLocal) ? null : cursor.getString(colIsLocal);
                    entry.fileSize = cursor.isNull(colFileSize) ? null : cursor.getString(colFileSize);
                    entry.resolution = cursor.isNull(colResolution) ? null : cursor.getString(colResolution);
                    entry.colorDepth = cursor.isNull(colColorDepth) ? null : cursor.getString(colColorDepth);
                    entry.exif = cursor.isNull(colExif) ? null : cursor.getString(colExif);
                    entry.thumbUrl = cursor.isNull(colThumbUrl) ? null : cursor.getString(colThumbUrl);
                    entry.thumbMedUrl = cursor.isNull(colThumbMedUrl) ? null : cursor.getString(colThumbMedUrl);
                    entry.thumbLrgUrl = cursor.isNull(colThumbLrgUrl) ? null : cursor.getString(colThumbLrgUrl);
                    entry.markedAt = cursor.isNull(colMarkedAt) ? null : cursor.getString(colMarkedAt);
                    entry.thumbLocalPath = cursor.isNull(colThumbLocalPath) ? null : cursor.getString(colThumbLocalPath);
                    entry.localPath = cursor.isNull(colLocalPath) ? null : cursor.getString(colLocalPath);
                    entry.channelInfo = _tmpChannelInfo;
                    entry.brand = brandInfo;
                    // Marked successful before returning. The finally blocks then close the cursor
                    // and release the query before the outer one ends the transaction as a commit.
                    _db.setTransactionSuccessful();
                    return entry;
                }
                // When no row matched, the transaction is still marked successful before null is
                // returned.
                _db.setTransactionSuccessful();
                return null;
            } finally {
                // If reading throws, setTransactionSuccessful is skipped, so the outer
                // endTransaction ends the transaction without committing, after this cleanup has
                // run.
                cursor.close();
                sql.release();
            }
        } finally {
            _db.endTransaction();
        }
    }

    /**
     * Reads every row the query returns into a new list, building each entry the same way
     * findByKey does. An empty result gives an empty list, not null.
     */
    @Override
    public final ArrayList getAll() {
        StringResolver.resolve("", "");
        // No bound arguments, so acquire gets 0.
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire(StringResolver.resolve("", ""), 0);
        RoomDatabase _db = database;
        _db.assertNotSuspendingTransaction();
        _db.beginTransaction();
        try {
            Cursor cursor = _db.query(sql);
            try {
                // The same thirty name-based lookups as in findByKey; a missing column throws
                // before any row is read.
                int colId = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colRootDir = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colRootType = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colFolderName = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colFolderPath = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colCoverUrl = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colImageCnt = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colMtime = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colTags = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colBrandName = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colBrandColor = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colIsLocal = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colFileSize = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colResolution = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colColorDepth = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colExif = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colThumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colThumbMedUrl = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colThumbLrgUrl = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colMarkedAt = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colThumbLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colCtime = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colPublicId = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colCoolerId = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colCoolerNick = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colCoolerAvatar = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                int colFollowing = CursorUtil.getColumnIndexOrThrow(cursor, StringResolver.resolve("", ""));
                // Sized to the cursor's row count, so filling the list does not resize it. For
                // example, 3 rows give capacity 3 and three add calls.
                ArrayList result = new ArrayList(cursor.getCount());
                // moveToNext starts from the cursor's initial position before the first row,
                // visits each row once and returns false after the last row.
                while (cursor.moveToNext()) {
                    CacheEntry.ChannelInfo _tmpChannelInfo;
                    // Same rule as in findByKey: ChannelInfo is null only when both of its columns
                    // are NULL.
                    if (cursor.isNull(colCtime) && cursor.isNull(colPublicId)) {
                        _tmpChannelInfo = null;
                    } else {
                        int ctime = cursor.getInt(colCtime);
                        int publicId = cursor.getInt(colPublicId);
                        _tmpChannelInfo = new CacheEntry.ChannelInfo(ctime, publicId);
                    }
                    // Reset to null on every row, so one row's brand cannot carry over to a row
                    // whose brand columns are all NULL.
                    BrandInfo brandInfo = null;
                    if (!cursor.isNull(colCoolerId) || !cursor.isNull(colCoolerNick) || !cursor.isNull(colCoolerAvatar) || !cursor.isNull(colFollowing)) {
                        brandInfo = new BrandInfo();
                        brandInfo.key = cursor.isNull(colCoolerId) ? null : cursor.getString(colCoolerId);
                        brandInfo.name = cursor.isNull(colCoolerNick) ? null : cursor.getString(colCoolerNick);
                        brandInfo.iconRes = cursor.getInt(colCoolerAvatar);
                        brandInfo.matchIndex = cursor.getInt(colFollowing);
                    }
                    CacheEntry entry = new CacheEntry();
                    entry.id = cursor.getLong(colId);
                    entry.name = cursor.isNull(colRootDir) ? null : cursor.getString(colRootDir);
                    entry.displayName = cursor.isNull(colRootType) ? null : cursor.getString(colRootType);
                    entry.kind = cursor.getInt(colFolderName);
                    entry.ipAddress = cursor.isNull(colFolderPath) ? null : cursor.getString(colFolderPath);
                    entry.port = cursor.getInt(colCoverUrl);
                    entry.deviceId = cursor.isNull(colImageCnt) ? null : cursor.getString(colImageCnt);
                    entry.type = cursor.getInt(colCreatedAt);
                    entry.serviceNames = cursor.isNull(colUpdatedAt) ? null : cursor.getString(colUpdatedAt);
                    entry.uuid = cursor.isNull(colMtime) ? null : cursor.getString(colMtime);
                    String tagsRaw = cursor.isNull(colTags) ? null : cursor.getString(colTags);
                    entry.tags = converter.toList(tagsRaw);
                    entry.deviceType = cursor.isNull(colBrandName) ? null : cursor.getString(colBrandName);
                    entry.launchKey = cursor.isNull(colBrandColor) ? null : cursor.getString(colBrandColor);
                    entry.isLocal = cursor.isNull(colIsLocal) ? null : cursor.getString(colIsLocal);
                    entry.fileSize = cursor.isNull(colFileSize) ? null : cursor.getString(colFileSize);
                    entry.resolution = cursor.isNull(colResolution) ? null : cursor.getString(colResolution);
                    entry.colorDepth = cursor.isNull(colColorDepth) ? null : cursor.getString(colColorDepth);
                    entry.exif = cursor.isNull(colExif) ? null : cursor.getString(colExif);
                    entry.thumbUrl = cursor.isNull(colThumbUrl) ? null : cursor.getString(colThumbUrl);
                    entry.thumbMedUrl = cursor.isNull(colThumbMedUrl) ? null : cursor.getString(colThumbMedUrl);
                    entry.thumbLrgUrl = cursor.isNull(colThumbLrgUrl) ? null : cursor.getString(colThumbLrgUrl);
                    entry.markedAt = cursor.isNull(colMarkedAt) ? null : cursor.getString(colMarkedAt);
                    entry.thumbLocalPath = cursor.isNull(colThumbLocalPath) ? null : cursor.getString(colThumbLocalPath);
                    entry.localPath = cursor.isNull(colLocalPath) ? null : cursor.getString(colLocalPath);
                    entry.channelInfo = _tmpChannelInfo;
                    entry.brand = brandInfo;
                    // Entries are added in cursor order, so the list keeps whatever order the
                    // query defines.
                    result.add(entry);
                }
                // Committed only after the whole cursor has been read; an exception on any row
                // ends the transaction without a commit and returns no list.
                _db.setTransactionSuccessful();
                return result;
            } finally {
                cursor.close();
                sql.release();
            }
        } finally {
            _db.endTransaction();
        }
    }

    /**
     * Returns the integer in the first column of the first result row, or 0 when no row comes
     * back. Unlike the other data methods, it opens no transaction.
     */
    @Override
    public final int count() {
        StringResolver.resolve("", "");
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire(StringResolver.resolve("", ""), 0);
        RoomDatabase _db = database;
        _db.assertNotSuspendingTransaction();
        // A single query with no enclosing transaction; the finally block still closes the cursor
        // and releases the pooled query.
        Cursor cursor = _db.query(sql);
        try {
            // For example, a result whose first row holds 12 in column 0 returns 12, and an empty
            // result returns 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            sql.release();
        }
    }

    /**
     * Rewrites a row from all fields of entry, keyed by entry.id bound as parameter 31, inside a
     * transaction. The row count that handle returns is discarded.
     */
    @Override
    public final void update(CacheEntry entry) {
        RoomDatabase _db = database;
        _db.assertNotSuspendingTransaction();
        _db.beginTransaction();
        try {
            // handle calls the update adapter's bind with this entry and executes the statement.
            updateStatement.handle(entry);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
    }
}
