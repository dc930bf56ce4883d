/*
 * createBinding checks the four views one after another, and if one is missing, the error names
 * it. initViews attaches an IptvAdapter that reports taps, edits and deletes back to this
 * activity. Every resume rereads all saved playlists from SQLite into the adapter. Adding, editing
 * and deleting each write through the dialog or the database and then reload the same list.
 */
package remote.control.tv.universal.forall.roku.activity

import android.content.Intent
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.AdActivity2
import app.binding.ImageListBinding
import app.dialog.IptvAddDialog
import app.listeners.IPTVWebDismissListener
import app.media.CastDialogs
import app.ui2.IptvAdapter
import app.web.HistoryStore
import app.web.SearchItem
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.cast.CastController
import strings.StringResolver

/**
 * IPTV screen: the saved playlists (HistoryStore) in a list; a tap opens the playlist's channels
 * (IPTVWebChannelActivity), the add button and an item's edit open IptvAddDialog.
 */
class IPTVWebActivity : AdActivity2<ImageListBinding>(), IptvAdapter.IptvActionListener {

    var adapter: IptvAdapter? = null
    var addButton: ImageView? = null
    /**
     * Its helper opens the readable and writable databases used by loadItems and onDelete.
     */
    val store = HistoryStore()

    override fun getLayoutId(): Int = R.layout.activity_iptv_web

    override fun createBinding(): ImageListBinding {
        val view = layoutInflater.inflate(R.layout.activity_iptv_web, null, false)
        // id always holds the view being looked up, so the exception below names the first one
        // that is missing.
        var id = R.id.iv_back
        val ivBack = ViewBindings.findChildViewById<ImageView>(view, id)
        if (ivBack != null) {
            id = R.id.iv_cast
            val ivCast = ViewBindings.findChildViewById<ImageView>(view, id)
            if (ivCast != null) {
                id = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                if (recyclerView != null) {
                    id = R.id.iv_add
                    // The add button is kept in a field because ImageListBinding takes only the
                    // root, two images and the list.
                    addButton = ViewBindings.findChildViewById(view, id)
                    if (addButton != null) {
                        return ImageListBinding(view as ConstraintLayout, ivBack, ivCast, recyclerView)
                    }
                }
            }
        }
        // Reached only when one of the four lookups failed.
        throw NullPointerException(StringResolver.resolve("", "") + view.resources.getResourceName(id))
    }

    override fun initViews() {
        val iptvAdapter = IptvAdapter(this, this)
        adapter = iptvAdapter
        binding.imageList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.imageList.adapter = iptvAdapter
    }

    override fun initListeners() {
        binding.imageOne.setOnClickListener { finish() }
        binding.imageTwo.setOnClickListener {
            CastDialogs.showConnectedDialog(this, IPTVWebDismissListener(this))
        }
        // A null item opens the dialog for a new playlist.
        addButton?.setOnClickListener { showAddDialog(null) }
    }

    override fun onResume() {
        super.onResume()
        updateCastIcon()
        // Rereading on every resume shows changes made while this screen was hidden.
        loadItems()
    }

    fun updateCastIcon() {
        if (CastController.isConnected) {
            binding.imageTwo.setImageResource(R.drawable.ic_cast_connect)
        } else {
            binding.imageTwo.setImageResource(R.drawable.ic_cast_connected)
        }
    }

    // Reads the saved playlists, newest first
    fun loadItems() {
        val items = ArrayList<SearchItem>()
        val db = store.helper.readableDatabase
        // No selection is given, so every row of the table is read; the table name, columns and
        // sort order are all resolved names.
        db.query(
            StringResolver.decode("", ""), null, null, null, null, null,
            StringResolver.decode("", "")
        ).use { cursor ->
            while (cursor.moveToNext()) {
                items.add(
                    SearchItem(
                        cursor.getString(cursor.getColumnIndexOrThrow(StringResolver.decode("", ""))),
                        cursor.getString(cursor.getColumnIndexOrThrow(StringResolver.decode("", ""))) ?: "",
                        cursor.getLong(cursor.getColumnIndexOrThrow(StringResolver.decode("", "")))
                    )
                )
            }
        }
        // The adapter's items are replaced as a whole and redrawn; with no rows, the list simply
        // becomes empty.
        adapter?.items?.clear()
        adapter?.items?.addAll(items)
        adapter?.notifyDataSetChanged()
    }

    fun showAddDialog(item: SearchItem?) {
        val dialog = IptvAddDialog(this, item)
        // Once the dialog submits, the list is reread so the new or edited playlist shows up.
        dialog.listener = object : IptvAddDialog.SubmitListener {
            override fun onSubmit() {
                loadItems()
            }
        }
        dialog.show()
    }

    override fun onItemClick(item: SearchItem) {
        val intent = Intent(this, IPTVWebChannelActivity::class.java)
        // The channel screen receives only the playlist's query string.
        intent.putExtra(StringResolver.resolve("", ""), item.query)
        startActivity(intent)
    }

    override fun onEdit(item: SearchItem) {
        showAddDialog(item)
    }

    override fun onDelete(item: SearchItem) {
        val db = store.helper.writableDatabase
        // The row to delete is matched by the item's timestamp, passed as text in the selection
        // arguments.
        db.delete(
            StringResolver.decode("", ""),
            StringResolver.decode("", ""),
            arrayOf(item.timestamp.toString())
        )
        // Rereads the list so the deleted playlist disappears from it.
        loadItems()
    }

    companion object {
        const val ZERO_CODE = 0
    }
}
