/*
 * Saves one history entry in the background: it updates the row whose url matches the entry,
 * inserts a new row when none matched, records the write time in shared preferences, and moves the
 * entry to the front of the cache's pending list. The database comes from the cache's helper and
 * is closed at the end. Any exception before the close is printed and ends the run without
 * closing.
 */
package app.web;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import strings.StringResolver;

public final class CacheWriteTask implements Runnable {

    public final CacheDatabase cache;
    public final VideoInfo entry;
    /**
     * The constructor always sets this to true, so each write stamps the current time into the
     * row.
     */
    public final boolean updateTimestamp;

    public CacheWriteTask(CacheDatabase cache, VideoInfo entry) {
        this.cache = cache;
        this.entry = entry;
        this.updateTimestamp = true;
    }

    @Override
    public final void run() {
        CacheDatabase cache = this.cache;
        VideoInfo entry = this.entry;

        SQLiteDatabase db;
        SharedPreferences.Editor editor;
        ArrayList pending;
        try {
            db = cache.helper.getWritableDatabase();

            if (db.isOpen()) {
                ContentValues values = new ContentValues();

                String field_1 = StringResolver.resolve("", "");
                values.put(field_1, entry.mimeType);

                String field_2 = StringResolver.resolve("", "");
                values.put(field_2, entry.url);

                String field_3 = StringResolver.resolve("", "");
                values.put(field_3, entry.title);

                boolean updateTimestamp = this.updateTimestamp;

                if (updateTimestamp) {
                    long currentTimeMillis = System.currentTimeMillis();
                    String field_4 = StringResolver.resolve("", "");
                    values.put(field_4, currentTimeMillis);
                }

                String field_5 = StringResolver.resolve("", "");
                // Stored as 0 when the entry is enabled and -1 when it is not.
                values.put(field_5, entry.enabled ? 0 : -1);

                String table = StringResolver.resolve("", "");
                String whereClause = StringResolver.resolve("", "");
                // Update-then-insert works as an upsert keyed on url: a url that already has a row
                // changes it and returns the number of rows changed, while a new url returns 0 and
                // falls through to the insert.
                int rowsUpdated = db.update(table, values, whereClause, new String[]{entry.url});

                if (rowsUpdated == 0) {
                    table = StringResolver.resolve("", "");
                    db.insert(table, null, values);
                }

                String field_6 = StringResolver.resolve("", "");
                // Read separately from the row's timestamp above, so the two times can differ by a
                // few milliseconds.
                long currentTimeMillis = System.currentTimeMillis();

                SharedPreferences preferences = ExInfo.getPreferences();
                if (preferences == null) {
                    editor = null;
                } else {
                    editor = preferences.edit();
                }

                if (editor != null) {
                    editor.putLong(field_6, currentTimeMillis).apply();
                }
                int index = 0;

                // Move the entry to the front, dropping its older copy.
                while (true) {
                    pending = cache.pending;
                    if (index >= pending.size()) {
                        break;
                    }
                    VideoInfo currentEntry = (VideoInfo) pending.get(index);
                    String url = entry.url;

                    if (currentEntry.url.equals(url)) {
                        pending.remove(currentEntry);
                        break;
                    }
                    index++;
                }
                // Added at index 0 whether or not an older copy was found: list [b, c] plus a
                // gives [a, b, c], while list [b, c] plus c gives [c, b].
                pending.add(0, entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Reached only when nothing above threw, including the case where the database was not
            // open.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
