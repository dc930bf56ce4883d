/*
 * Keeps the browser history both in memory, in the pending list, and in a SQLite table opened
 * through DbHelper. removeEntry and clearAll change the list first and then the table, refresh
 * hands loading to a LoadHistoryTask on the shared TaskExecutor, and CacheWriteTask adds or moves
 * entries. The class is used through a lazily created singleton. removeEntry and clearAll catch
 * exceptions from the database, so a failed delete leaves the list already changed.
 */
package app.web;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.events.CacheChangeEvent;
import app.device3.ExInfo;
import app.media.TaskExecutor;

import remote.control.tv.universal.forall.roku.base.BaseApp;

import strings.StringResolver;

public final class CacheDatabase {

    public static CacheDatabase instance;
    public final ArrayList pending = new ArrayList<>();
    /** The same list as {@link #pending}: the pages of the browser history, newest first. */
    @SuppressWarnings("unchecked")
    public final ArrayList<VideoInfo> items = pending;
    /**
     * Final and built in the field initializer, so it is set for the whole life of the instance.
     */
    public final DbHelper helper = new DbHelper();

    public static CacheDatabase instance() {
        return getInstance();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CacheDatabase getInstance() {
        if (instance == null) {
            instance = new CacheDatabase();
        }
        return instance;
    }

    /**
     * Removes the first list entry whose url equals key, then deletes the table rows matched by
     * the where clause with key as its only argument; a null key does nothing. Example: with list
     * urls [a, b, a], removeEntry(a) drops only the first a from the list, while the delete
     * removes every row the where clause matches.
     */
    public final void removeEntry(String key) {
        boolean missing = (key == null);

        if (missing) {
            return;
        }

        SQLiteOpenHelper openHelper = this.helper;
        boolean available = openHelper != null;

        if (available) {
            int i = 0;
            SQLiteDatabase writableDatabase;
            ArrayList arrayList;
            while (true) {
                arrayList = this.pending;
                if (i >= arrayList.size()) {
                    break;
                }
                VideoInfo videoInfo = (VideoInfo) arrayList.get(i);
                boolean matches = videoInfo.url.equals(key);
                if (matches) {
                    // Removing by object and then breaking stops the loop before it reads indices
                    // shifted by the removal.
                    arrayList.remove(videoInfo);
                    break;
                }
                i += 1;
            }
            try {
                writableDatabase = openHelper.getWritableDatabase();
                boolean open = writableDatabase.isOpen();
                if (open) {
                    String table = StringResolver.resolve("", "");
                    String whereClause = StringResolver.resolve("", "");
                    String[] arr = new String[1];
                    arr[0] = key;
                    writableDatabase.delete(table, whereClause, arr);
                    // The database is closed after each delete; the next call opens it again
                    // through the helper.
                    writableDatabase.close();
                    CacheChangeEvent event = new CacheChangeEvent(2);
                    event.cleared = false;
                    event.url = key;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The list is emptied first, so it is cleared even when the table cannot be opened or the
     * delete throws.
     */
    public final void clearAll() {
        ArrayList arrayList = this.pending;
        arrayList.clear();
        SQLiteOpenHelper openHelper = this.helper;
        boolean missing = openHelper == null;
        if (missing) {
            return;
        }
        try {
            SQLiteDatabase writableDatabase = openHelper.getWritableDatabase();

            if (writableDatabase.isOpen()) {
                String table = StringResolver.resolve("", "");
                // A null where clause deletes every row in the table.
                writableDatabase.delete(table, null, null);
                writableDatabase.close();

                String key = StringResolver.resolve("", "");
                SharedPreferences.Editor editor;
                SharedPreferences preferences = ExInfo.getPreferences();
                if (preferences == null) {
                    editor = null;
                } else {
                    editor = preferences.edit();
                }
                if (editor != null) {
                    // Putting a null string removes the stored value for the key, so the saved
                    // entry is cleared along with the table.
                    editor.putString(key, null).apply();
                }

                CacheChangeEvent event = new CacheChangeEvent(2);
                event.cleared = true;
                event.url = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refresh() {
        androidx.appcompat.widget.TextHelpers.resolveFour("", "", "", "", "",
                "", "", "");
        // Loading runs off the calling thread in LoadHistoryTask, which is given this instance to
        // fill.
        boolean hasHelper = (helper != null);

        if (hasHelper) {
            TaskExecutor.instance.execute(new LoadHistoryTask(this));
        }
    }

    /**
     * Opens the history database at schema version 3; the database name and every SQL statement
     * come from StringResolver.
     */
    public static final class DbHelper extends SQLiteOpenHelper {
        static {
            StringResolver.resolve("", "");
            StringResolver.resolve("", "");
            StringResolver.resolve("", "");
            StringResolver.resolve("", "");
            StringResolver.resolve("", "");
            StringResolver.resolve("", "");
            StringResolver.resolve("", "");
        }

        public DbHelper() {
            // With version 3, a new database file runs onCreate, while an existing file at a lower
            // version runs onUpgrade first.
            super(BaseApp.instance, StringResolver.resolve("", ""), (SQLiteDatabase.CursorFactory) null, 3);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            db.execSQL(StringResolver.resolve("", ""));
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each branch covers a single step, so going from version 1 straight to 3 matches
            // neither branch and runs no statement.
            if (oldVersion == 1 && newVersion == 2) {

                db.execSQL(StringResolver.resolve("", ""));
            } else if (oldVersion == 2 && newVersion == 3) {

                db.execSQL(StringResolver.resolve("", ""));
            }
        }
    }
}
