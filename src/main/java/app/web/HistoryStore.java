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
            contentValues.put(StringResolver.decode("", ""), item.getTitle());
            contentValues.put(StringResolver.decode("", ""), item.getQuery());
            contentValues.put(StringResolver.decode("", ""), Long.valueOf(item.getTimestamp()));
            writableDatabase.insert(StringResolver.decode("", ""), null, contentValues);
        }
        writableDatabase.close();
    }

    public static final class HistoryDbHelper extends SQLiteOpenHelper {

        static {
            StringResolver.decode("", "");
            StringResolver.decode("", "");
            StringResolver.decode("", "");
            StringResolver.decode("", "");
            StringResolver.decode("", "");
        }

        public HistoryDbHelper(@Nullable BaseApp baseApp) {
            super(baseApp, StringResolver.decode("", ""), null, 1);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public final void onCreate(SQLiteDatabase db) {
            db.execSQL(StringResolver.decode("", ""));
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
