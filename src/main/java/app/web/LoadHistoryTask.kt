/*
 * Reads up to limit rows from the history table in the resolved order and turns each row into a
 * VideoInfo. It then replaces the contents of the owner's pending list with them. Any failure
 * while reading returns before pending is touched, so the previous list stays as it was.
 */
package app.web

import app.media.Utils
import app.strings.StringResolver
import java.util.ArrayList

class LoadHistoryTask(val owner: CacheDatabase) : Runnable {

    /**
     * Passed to the query as its LIMIT string, so at most 100 rows are read.
     */
    val limit: Int = 100

    override fun run() {
        val historyList = ArrayList<VideoInfo>()
        try {
            val db = owner.helper.getReadableDatabase()
            // A closed database returns at once and leaves pending unchanged.
            if (!db.isOpen) return
            val table = StringResolver.resolve("", "")
            val orderBy = StringResolver.resolve("", "")
            val query = db.query(table, null, null, null, null, null, orderBy, "" + limit)
            while (query != null && query.moveToNext()) {
                val mediaType = query.getString(query.getColumnIndexOrThrow(StringResolver.resolve("", "")))
                val url = query.getString(query.getColumnIndexOrThrow(StringResolver.resolve("", "")))
                val title = query.getString(query.getColumnIndexOrThrow(StringResolver.resolve("", "")))
                query.getLong(query.getColumnIndexOrThrow(StringResolver.resolve("", "")))
                val status = query.getInt(query.getColumnIndexOrThrow(StringResolver.resolve("", "")))
                val videoInfo = VideoInfo()
                videoInfo.mimeType = mediaType
                videoInfo.url = url
                videoInfo.title = title
                // A status of -1 marks the entry disabled; any other value, 0 included, leaves it
                // enabled.
                videoInfo.enabled = status != -1
                historyList.add(videoInfo)
            }
            Utils.closeQuietly(query)
            db.close()
            StringResolver.resolve("", "")
            StringResolver.resolve("", "") + historyList.size
            StringResolver.resolve("", "")
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        val pending = owner.pending
        try {
            // The list is cleared and refilled in place, so anything holding this same list object
            // sees the new entries.
            pending.clear()
            pending.addAll(historyList)
            return
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }
}
