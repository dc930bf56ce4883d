/*
 * Shows the stored browsing history in a vertical list and lets the user open, delete or clear
 * entries. createBinding inflates the layout and checks each required child view before building
 * an ImageListBinding. initListeners then wires the click handlers and an adapter filled from the
 * shared HistoryStore singleton. Deleting the last entry or clearing all entries closes the
 * screen, and opening an entry starts BrowserActivity with its url.
 */
package remote.control.tv.universal.forall.roku.activity

import strings.StringResolver

import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.ui2.HistoryAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AdActivity2
import app.binding.ImageListBinding
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.widget.MarqueeTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import web.HistoryStore
import app.web.VideoInfo

class WebHistoryActivity : AdActivity2<ViewBinding>(), View.OnClickListener {

    var adapter: HistoryAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activty_web_history
    }

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activty_web_history, null, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.iv_back
        val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back)
        if (ivBack != null) {
            id = R.id.iv_delete
            val ivDelete = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_delete)
            if (ivDelete != null) {
                id = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                if (recyclerView != null) {
                    id = R.id.title_tv
                    if (ViewBindings.findChildViewById<MarqueeTextView>(view, R.id.title_tv) != null) {
                        // title_tv is only checked for presence; the binding keeps the root, both
                        // image views and the list.
                        return ImageListBinding(view as ConstraintLayout, ivBack, ivDelete, recyclerView)
                    }
                }
            }
        }
        // Reached when any lookup fails; id still holds the first missing view, so the error
        // message names it.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.o("", "") + resourceName)
    }

    override fun initListeners() {
        super.initListeners()

        (binding as ImageListBinding).imageOne.setOnClickListener(this)
        (binding as ImageListBinding).imageTwo.setOnClickListener(this)

        (binding as ImageListBinding).imageList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = HistoryAdapter(this, object : HistoryAdapter.HistoryAdapterListener {
            override fun onDelete(videoInfo: VideoInfo) {
                HistoryStore.getInstance().removeEntry(videoInfo.url)
                val items = HistoryStore.getInstance().items
                // The store is read again after the removal, and a null or empty list closes the
                // screen instead of showing an empty list.
                if (items == null || items.size <= 0) {
                    finish()
                } else {
                    // Reloads the adapter from the store and redraws the whole list.
                    adapter?.setItems(HistoryStore.getInstance().items)
                    adapter?.notifyDataSetChanged()
                }
            }

            override fun onOpen(videoInfo: VideoInfo) {
                val intent = Intent(this@WebHistoryActivity, BrowserActivity::class.java)
                intent.putExtra(StringResolver.o("", ""), videoInfo.url)
                startActivity(intent)
            }
        })

        // Seeds the adapter from the store before attaching it to the RecyclerView.
        adapter?.setItems(HistoryStore.getInstance().items)
        (binding as ImageListBinding).imageList.adapter = adapter
    }

    override fun onClick(v: View?) {
        when {
            v?.id == R.id.iv_back -> finish()
            v?.id == R.id.iv_delete -> {
                // Empties both the store and the adapter, then closes the screen.
                HistoryStore.getInstance().clearAll()
                adapter?.setItems(ArrayList())
                adapter?.notifyDataSetChanged()
                finish()
            }
        }
    }
}
