/*
 * Checks the typed IPTV address and either saves it to history or shows an error toast. An
 * accepted address either updates the dialog's existing item, matched in the database by its
 * timestamp, or becomes a new record stamped with the current time. In both cases an empty title
 * is filled in by IptvAddDialog.fillName. Database work runs on an IO coroutine, and the final
 * onSubmit and dismiss calls are posted back to the main thread. A rejected address reuses one
 * shared toast kept in SnackbarHelper.
 */
package app.dialog

import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import app.rate.DebouncedClickListener
import app.web.HistoryStore
import app.web.SearchItem
import app.web.SnackbarHelper
import strings.StringResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.base.BaseApp

class SaveClickListener(
    private val dialog: IptvAddDialog,
    private val urlInput: AppCompatEditText,
    private val nameInput: AppCompatEditText?
) : DebouncedClickListener() {
    override fun onSafeClick(view: View?) {
        val path = urlInput.text.toString()
        // The address is compared against three resolved prefixes; ignoreCase is false, so the
        // comparisons are case-sensitive.
        if (!TextUtils.isEmpty(path) && path.startsWith(
                StringResolver.resolve("", ""), false
            ) ||
            path.startsWith(StringResolver.resolve("", ""), false) ||
            path.startsWith(StringResolver.resolve("", ""), false)
        ) {

            // A non-null item means the dialog was opened to edit an existing entry.
            val item = dialog.item

            if (item != null) {
                item.title = nameInput?.text.toString()
                item.query = urlInput.text.toString()
                // Runs on the main thread before the coroutine starts, so the title is settled
                // before anything is written.
                IptvAddDialog.fillName(dialog, item)
                // Database access runs on the IO dispatcher, off the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val store = HistoryStore()
                    // The item's timestamp is the key for both the lookup and the later update.
                    val time = item.time
                    val helper = store.dbHelper
                    val readableDatabase = helper.readableDatabase
                    // Look up an already stored entry with the same timestamp
                    var saved: SearchItem? = null
                    if (readableDatabase.isOpen) {
                        val cursor = readableDatabase.query(
                            StringResolver.resolve("", ""),
                            null, StringResolver.resolve("", ""), arrayOf("" + time), null, null, null
                        )
                        // Only the first matching row is read. The SearchItem built from it serves
                        // only as a found-or-not marker.
                        if (cursor != null && cursor.moveToNext()) {
                            val title = cursor.getString(cursor.getColumnIndexOrThrow(StringResolver.resolve("", "")))
                            val query = cursor.getString(cursor.getColumnIndexOrThrow(StringResolver.resolve("", "")))
                            val savedTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringResolver.resolve("", "")))
                            saved = SearchItem(title, query, savedTime)
                            cursor.close()
                            readableDatabase.close()
                        }
                    }
                    // With no stored row for this time, the edited item is inserted as a new
                    // record. Otherwise the row with that time gets the new address and title.
                    if (saved == null) {
                        store.addRecord(item)
                    } else {
                        val writableDatabase = helper.writableDatabase
                        if (writableDatabase.isOpen) {
                            val values = ContentValues()
                            values.put(StringResolver.resolve("", ""), item.query)
                            values.put(StringResolver.resolve("", ""), item.title)
                            writableDatabase.update(
                                StringResolver.resolve("", ""), values,
                                StringResolver.resolve("", ""),
                                arrayOf(android.support.v4.media.session.TextPieces.appendAndBuild(StringBuilder(), item.time, ""))
                            )
                            writableDatabase.close()
                        }
                    }
                    // onSubmit and dismiss touch the UI, so they are posted to Main, and they run
                    // only after the database write has finished.
                    launch(Dispatchers.Main) {
                        dialog.listener?.onSubmit()
                        dialog.dismiss()
                    }
                }
            } else {
                // New entries are stamped with the current time, which later edits use to find
                // this row again.
                val item = SearchItem(
                    nameInput?.text.toString(),
                    urlInput.text.toString(),
                    System.currentTimeMillis()
                )
                IptvAddDialog.fillName(dialog, item)

                CoroutineScope(Dispatchers.IO).launch {
                    HistoryStore().addRecord(item)
                    launch(Dispatchers.Main) {
                        dialog.listener?.onSubmit()
                        dialog.dismiss()
                    }

                }

            }
        } else {
            // With no app instance or no resources, no message is shown.
            val context: Context? = BaseApp.instance
            if (context != null) {
                val resources: Resources? = context.resources
                if (resources != null) {
                    val message = resources.getString(
                        R.string.invalide_iptv
                    )
                    // Reuse a single toast, only re-showing it for a repeated message
                    if (SnackbarHelper.lastToast == null) {
                        // First error: a toast is created, stored as the shared one and shown, and
                        // its show time is recorded.
                        try {
                            val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                            SnackbarHelper.lastToast = toast
                            toast.show()
                            SnackbarHelper.lastShownAt = System.currentTimeMillis()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Later errors: the same message is shown again only if time has passed
                        // since the last show; a different message replaces the toast's text and
                        // is shown.
                        SnackbarHelper.lastDismissedAt = System.currentTimeMillis()
                        if (TextUtils.equals(message, SnackbarHelper.lastMessage)) {
                            // Example: last shown at 1000 ms and now 1500 ms gives 500, which is
                            // above 0, so the same message shows again.
                            if (SnackbarHelper.lastDismissedAt - SnackbarHelper.lastShownAt > 0L) {
                                SnackbarHelper.lastToast!!.show()
                            }
                        } else {
                            SnackbarHelper.lastMessage = message
                            SnackbarHelper.lastToast!!.setText(message)
                            SnackbarHelper.lastToast!!.show()
                        }
                    }
                    SnackbarHelper.lastShownAt = SnackbarHelper.lastDismissedAt
                }
            }
        }

    }


}
