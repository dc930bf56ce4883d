/*
 * Saves search history rows into a local SQLite database. The store owns one HistoryDbHelper built
 * from BaseApp.instance when the store is constructed, so the application instance must already
 * exist by then. addRecord opens the writable database, inserts one row holding the item's title,
 * query and timestamp, and closes it again, so each call pays for its own open and close.
 */
package app.web;

import strings.StringResolver;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import remote.control.tv.universal.forall.roku.base.BaseApp;

public final class HistoryStore {
    public final HistoryDbHelper helper = new HistoryDbHelper(BaseApp.instance);

    public final void addRecord(SearchItem item) {
        SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
        if (writableDatabase.isOpen()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(strings.StringResolver.decode("", ""), item.title);
            contentValues.put(strings.StringResolver.decode("", ""), item.query);
            contentValues.put(strings.StringResolver.decode("", ""), Long.valueOf(item.timestamp));
            writableDatabase.insert(strings.StringResolver.decode("", ""), null, contentValues);
        }
        // Closes the database on both paths, including when isOpen was false and nothing was
        // inserted.
        writableDatabase.close();
    }

    public static final class HistoryDbHelper extends SQLiteOpenHelper {

        static {
            strings.StringResolver.decode("", "");
            strings.StringResolver.decode("", "");
            strings.StringResolver.decode("", "");
            strings.StringResolver.decode("", "");
            strings.StringResolver.decode("", "");
        }

        public HistoryDbHelper(@Nullable BaseApp baseApp) {
            // The requested version is fixed at 1, so onUpgrade is never called and its empty body
            // only satisfies the abstract method.
            super(baseApp, strings.StringResolver.decode("", ""), null, 1);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public final void onCreate(SQLiteDatabase db) {
            db.execSQL(strings.StringResolver.decode("", ""));
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
