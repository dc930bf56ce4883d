/*
 * Reads one long value by string key from a local SQLite database. The database name, table,
 * column and selection all come from StringResolver at runtime. The constructor builds a
 * StoreOpenHelper, getLong queries through it, and any lookup that cannot produce a value yields
 * 0.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import strings.StringResolver;

public final class DbStore {
    static {
        StringResolver.resolve("", "");
    }

    public StoreOpenHelper helper;

    /**
     * With a null context the helper stays null, so every later getLong call returns 0 without
     * touching the database.
     */
    public DbStore(Context context) {
        if (context == null) return;
        helper = new StoreOpenHelper(context,
                StringResolver.resolve("", ""));
    }

    /**
     * The key is bound as the only selection argument and just the first matching row is read. A
     * null key, no row, or any exception while opening or querying gives 0, and the exception is
     * printed first.
     */
    public long getLong(String key) {
        if (key != null && helper != null) {
            try {
                SQLiteDatabase db = helper.getReadableDatabase();
                if (db.isOpen()) {
                    Cursor cursor = db.query(StringResolver.resolve("", ""),
                            new String[]{StringResolver.resolve("", "")},
                            StringResolver.resolve("", ""),
                            new String[]{key}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        long time = cursor.getLong(cursor.getColumnIndex(StringResolver.resolve("", "")));
                        cursor.close();
                        return time;
                    }
                }
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }

    public static final class StoreOpenHelper extends SQLiteOpenHelper {

        public StoreOpenHelper(Context context, String name) {
            // Uses the application context and schema version 1, so onCreate runs the resolved
            // creation statement only when the database file is first made.
            super(context.getApplicationContext(), name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(StringResolver.resolve("",
                    ""));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
