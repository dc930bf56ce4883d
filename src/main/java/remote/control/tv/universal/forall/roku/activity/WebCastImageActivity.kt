/*
 * Runs a web image search and fills a three-column grid with the results. search resets page to 1,
 * shows a fresh loading dialog and starts RequestTask on a new thread with that page. showResults
 * then puts the items into the adapter, moves page on and dismisses the dialog. page and
 * loadingDialog are the state the two methods share.
 */
package remote.control.tv.universal.forall.roku.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.AdActivity2
import app.binding.SearchBinding
import app.dialog.LoadingDialog
import app.tasks3.RequestTask
import remote.control.tv.universal.forall.roku.adapter.WebCastImageAdapter
import remote.control.tv.universal.forall.roku.cast.MediaItem
import remote.control.tv.universal.forall.roku.R
import strings.StringResolver

/**
 * Web image search for casting: the query typed in SearchBinding.searchInput is sent page by page
 * (RequestTask kind 2 builds the address from searchBaseUrl, the page, pageSuffix and querySuffix);
 * the loading dialog stays up while a request runs.
 */
class WebCastImageActivity : AdActivity2<SearchBinding>() {

    /**
     * At most one dialog is held: search dismisses the previous one before creating the next, and
     * showResults and onDestroy dismiss it too.
     */
    internal var loadingDialog: LoadingDialog? = null
    /**
     * 0 before any search; search sets it to 1 and each showResults adds 1, so after the first
     * results arrive it is 2.
     */
    var page: Int = 0
    val searchBaseUrl: String = StringResolver.resolve("", "")
    val pageSuffix: String = StringResolver.resolve("", "")
    val querySuffix: String = StringResolver.resolve("", "")

    override fun getLayoutId(): Int = R.layout.activity_web_cast_image

    override fun createBinding(): SearchBinding {
        val view = layoutInflater.inflate(R.layout.activity_web_cast_image, null, false)
        var id = R.id.iv_back
        val backIcon = ViewBindings.findChildViewById<ImageView>(view, id)
        if (backIcon != null) {
            id = R.id.input_edit
            val searchInput = ViewBindings.findChildViewById<EditText>(view, id)
            if (searchInput != null) {
                id = R.id.input_clear
                val clearIcon = ViewBindings.findChildViewById<ImageView>(view, id)
                if (clearIcon != null) {
                    id = R.id.recyclerView
                    val resultList = ViewBindings.findChildViewById<RecyclerView>(view, id)
                    if (resultList != null) {
                        return SearchBinding(view as LinearLayout, backIcon, searchInput, clearIcon, resultList)
                    }
                }
            }
        }
        throw NullPointerException(StringResolver.resolve("", "") + view.resources.getResourceName(id))
    }

    /**
     * Built when the activity is constructed, so it exists before initViews attaches it.
     */
    val adapter = WebCastImageAdapter()

    override fun initViews() {
        binding.resultList.layoutManager = GridLayoutManager(this, 3)
        binding.resultList.adapter = adapter
    }

    /** Shows the images found for the current page (ActionRunnable kind 3); the first page replaces the list. */
    fun showResults(items: List<MediaItem>) {
        // Page 0 counts as a first page too: the list is replaced, and only from page 2 on are
        // items appended.
        if (page <= 1) adapter.setList(items) else adapter.addData(items)
        page++
        loadingDialog?.dismiss()
    }

    override fun initListeners() {
        binding.backIcon.setOnClickListener { finish() }
        binding.clearIcon.setOnClickListener { binding.searchInput.setText("") }
        // Searches on the keyboard's search action or on an Enter key-down. Enter's key-up is not
        // handled, so one press searches once; returning true consumes the event.
        binding.searchInput.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            ) {
                search()
                true
            } else {
                false
            }
        }
    }

    // Starts a new search from the first page
    fun search() {
        // A blank or whitespace-only query does nothing: page, the list and the dialog stay as
        // they are.
        if (binding.searchInput.text.toString().trim().isEmpty()) {
            return
        }
        page = 1
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog.Factory.create(this).also { it.show() }
        // The task gets the page value current when it is built, here always 1.
        Thread(RequestTask(this, page, 2)).start()
    }

    override fun onDestroy() {
        // The dialog is dismissed before the window goes away, and the reference is dropped.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }
}
