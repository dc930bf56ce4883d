/*
 * Runs the browser's start page inside a BrowserActivity. The binding is built by looking up every
 * required child view and fails loudly if one is missing. setupViews hides the browser controls,
 * fills a four-column grid with eight fixed sites that load in the browser when tapped, and wires
 * the click handler. updateHistory shows the first one or two entries of the CacheDatabase pending
 * list in two cards. onClick dispatches on view id or identity and shares the clear-button fields
 * that setupViews fills, so setupViews must run before those clicks can match.
 */
package app.cast.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui2.HotAdapter
import base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import app.binding.FragmentListBinding
import app.binding.ItemTitleBinding
import imaging.ImageOptions
import listeners.ActionClickListener
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.BrowserActivity
import remote.control.tv.universal.forall.roku.activity.WebHistoryActivity
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils
import strings.StringResolver
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.media.NextPageClickListener
import app.media.OnboardingDialog
import app.media.PageChangeListener
import app.util.CommonUtils
import views.ViewInflater
import androidx.viewbinding.ViewBinding
import viewtools.ViewFinder
import app.web.CacheDatabase
import web.PlaybackController
import app.web.VideoInfo
import web.WebSite

/**
 * Listens for clicks on its own views; every wired view routes through the single onClick below.
 */
class WebHomeFragment : BaseFragment<androidx.viewbinding.ViewBinding>(), View.OnClickListener {

    /**
     * Created in setupViews only while an activity is attached; when it stays null, the grid gets
     * no adapter and the site list is not filled.
     */
    @JvmField
    var adapter: HotAdapter? = null
    /**
     * The clear icon inside the left history card, kept so onClick can recognise it by reference
     * rather than by id, since both cards share the id iv_clear.
     */
    @JvmField
    var clearFirstButton: View? = null
    /**
     * The clear icon inside the right history card, matched by reference in onClick for the same
     * reason as the left one.
     */
    @JvmField
    var clearSecondButton: View? = null

    /**
     * Inflates the layout and checks each required child in a fixed order. The first missing one
     * aborts the walk, and only when all are present is the binding returned.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = ViewInflater.inflate("", "", inflater, R.layout.fragment_web_home, container, false)
        // id always holds the id being looked up, so when a lookup returns null it names the
        // missing view for the exception thrown at the end.
        var id = R.id.included_history_1
        val includedHistory1 = ViewFinder.findChild(view, R.id.included_history_1)
        if (includedHistory1 != null) {
            val bind = ItemTitleBinding.bind(includedHistory1)
            id = R.id.included_history_2
            val includedHistory2 = ViewFinder.findChild(view, R.id.included_history_2)
            if (includedHistory2 != null) {
                val bind2 = ItemTitleBinding.bind(includedHistory2)
                id = R.id.iv_history_more
                val imageView = ViewFinder.findChild(view, R.id.iv_history_more) as ImageView?
                if (imageView != null) {
                    id = R.id.iv_how
                    val imageView2 = ViewFinder.findChild(view, R.id.iv_how) as ImageView?
                    if (imageView2 != null) {
                        id = R.id.ll_history
                        val linearLayout = ViewFinder.findChild(view, R.id.ll_history) as LinearLayout?
                        if (linearLayout != null) {
                            id = R.id.recyclerView
                            val recyclerView = ViewFinder.findChild(view, R.id.recyclerView) as RecyclerView?
                            if (recyclerView != null) {
                                id = R.id.rl_how
                                val relativeLayout =
                                    ViewFinder.findChild(view, R.id.rl_how) as RelativeLayout?
                                if (relativeLayout != null) {
                                    id = R.id.tv_how
                                    val textView = ViewFinder.findChild(view, R.id.tv_how) as TextView?
                                    if (textView != null) {
                                        // tv_how must exist for the walk to succeed, but only the
                                        // views listed here are stored in the binding.
                                        val b = FragmentListBinding(
                                            view as LinearLayout,
                                            bind,
                                            bind2,
                                            imageView,
                                            linearLayout,
                                            recyclerView,
                                            relativeLayout
                                        )
                                        StringResolver.resolve("", "")
                                        return b
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields a "package:type/entry" name; for example, a missing iv_how
        // produces a message ending in its id entry.
        val resourceName = view.resources.getResourceName(id)
        // Throwing here stops inflation instead of handing out a binding with null views.
        throw NullPointerException(StringResolver.resolve("", "") + resourceName)
    }

    override fun setupViews() {
        // Playback state is reset each time the start page is set up.
        PlaybackController.getInstance().reset()
        val activity = activity
        // The address text and the control changes below are applied only when the host is a
        // BrowserActivity; any other host is left untouched.
        if (activity is BrowserActivity) {
            activity.setAddressText(StringResolver.resolve("", ""))
        }
        val activity2 = this.activity
        // The start page has no page to navigate, so back, forward, refresh and menu are hidden,
        // the loading flag is cleared and the progress view is made invisible.
        if (activity2 is BrowserActivity) {
            activity2.setBackVisible(false)
            activity2.setForwardVisible(false)
            activity2.setRefreshVisible(false)
            activity2.setMenuVisible(false)
            activity2.loading = false
            activity2.progressView?.visibility = View.INVISIBLE
        }
        this.activity?.let {
            adapter = HotAdapter(it, object : HotAdapter.OnHotClickListener {
                // A site with a null url is ignored. Otherwise the title is logged and the url is
                // loaded and shown in the address bar, but only when the host is still a
                // BrowserActivity at click time.
                override fun onHotClick(site: WebSite) {
                    val reference = site.url
                    if (reference != null) {
                        CommonUtils.logCommon(
                            StringResolver.resolve("", "") + site.title
                        )
                        val fragment = this@WebHomeFragment
                        if (fragment.activity != null) {
                            val any: Any? = fragment.activity
                            if (any is BrowserActivity) {
                                val browserActivity: BrowserActivity = any
                                browserActivity.loadUrl(reference)
                                browserActivity.setAddressText(reference)
                            }
                        }
                    }
                }
            })
        }
        getActivity()
        // Four columns with the eight sites below give two full rows.
        val gridLayoutManager = GridLayoutManager(activity, 4)
        (binding as FragmentListBinding).recycler.layoutManager = gridLayoutManager
        (binding as FragmentListBinding).recycler.setAdapter(adapter)
        // Each entry takes two resolved strings and a logo drawable; the list order is the grid
        // order.
        val arrayList: ArrayList<WebSite> = ArrayList()
        arrayList.add(
            WebSite(
                StringResolver.resolve("", ""),
                StringResolver.resolve("", ""),
                R.drawable.ic_logo_google
            )
        )
        arrayList.add(
            WebSite(
                StringResolver.resolve("", ""),
                StringResolver.resolve("", ""),
                R.drawable.ic_logo_youtube
            )
        )
        arrayList.add(
            WebSite(
                StringResolver.resolve("", ""),
                StringResolver.resolve("", ""),
                R.drawable.ic_logo_vimeo
            )
        )
        arrayList.add(
            WebSite(
                StringResolver.resolve("", ""),
                StringResolver.resolve("", ""),
                R.drawable.ic_logo_fox
            )
        )
        arrayList.add(
            WebSite(
                StringResolver.resolve("", ""),
                StringResolver.resolve("", ""),
                R.drawable.ic_logo_twitch
            )
        )
        arrayList.add(
            WebSite(
                StringResolver.resolve("", ""),
                StringResolver.resolve("", ""),
                R.drawable.ic_logo_espn
            )
        )
        arrayList.add(
            WebSite(
                StringResolver.resolve("", ""),
                StringResolver.resolve("", ""),
                R.drawable.ic_logo_tumblr
            )
        )
        arrayList.add(
            WebSite(
                StringResolver.resolve("", ""),
                StringResolver.resolve("", ""),
                R.drawable.ic_logo_facebook
            )
        )
        // The adapter's items are cleared before adding, so running setup again replaces the sites
        // instead of duplicating them.
        adapter?.let {
            StringResolver.resolve("", "")
            it.items.clear()
            it.items.addAll(arrayList)
        }
        (binding as FragmentListBinding).toolbar.setOnClickListener(this)
        (binding as FragmentListBinding).icon.setOnClickListener(this)
        (binding as FragmentListBinding).leftPanel.rootLayout.setOnClickListener(this)
        (binding as FragmentListBinding).rightPanel.rootLayout.setOnClickListener(this)
        // Each card's clear icon is found inside that card's root, because the same id occurs in
        // both cards.
        clearFirstButton = (binding as FragmentListBinding).leftPanel.rootLayout.findViewById(R.id.iv_clear)
        clearFirstButton?.setOnClickListener(this)
        clearSecondButton = (binding as FragmentListBinding).rightPanel.rootLayout.findViewById(R.id.iv_clear)
        clearSecondButton?.setOnClickListener(this)
    }

    override fun setupListeners() {
    }

    /**
     * Fills one history card with a thumbnail, the title and the url. It does nothing when the
     * fragment is detached or the entry is null. The card must contain cover, name and address
     * views, since a missing one throws.
     */
    fun bindCard(rootView: View, videoInfo: VideoInfo?) {
        val activity = activity
        if (activity != null) {
            if (videoInfo == null) {
                return
            }
            val imageView: ImageView = rootView.findViewById(R.id.cover)!!
            val textView: TextView = rootView.findViewById(R.id.name)!!
            val textView2: TextView = rootView.findViewById(R.id.address)!!
            (Glide.with(activity)
                .load(MediaUrlUtils.formatWithHost(videoInfo.url))
                .apply(ImageOptions.withTransformation(RoundedCorners(24)))
                .error(R.drawable.ic_logo_def) as RequestBuilder<*>).into(imageView)
            textView.text = videoInfo.title
            textView2.text = videoInfo.url
        }
    }

    /**
     * Syncs the history cards with the pending list. It returns early when the fragment is not
     * active, and it changes nothing while no activity is attached.
     */
    fun updateHistory() {
        if (!isActive()) {
            return
        }
        val historyList = CacheDatabase.getInstance().pending
        if (activity != null) {
            // A null or empty list hides the whole history block.
            if (historyList.isNullOrEmpty()) {
                (binding as FragmentListBinding).contentLayout.visibility = View.GONE
            } else {
                (binding as FragmentListBinding).contentLayout.visibility = View.VISIBLE
                // With three entries, for example, the cards show entries 0 and 1, and the third
                // is not shown here.
                if (historyList.size > 1) {
                    (binding as FragmentListBinding).leftPanel.rootLayout.visibility = View.VISIBLE
                    (binding as FragmentListBinding).rightPanel.rootLayout.visibility = View.VISIBLE
                    bindCard((binding as FragmentListBinding).leftPanel.rootLayout, historyList[0] as VideoInfo?)
                    bindCard((binding as FragmentListBinding).rightPanel.rootLayout, historyList[1] as VideoInfo?)
                } else if (historyList.size == 1) {
                    (binding as FragmentListBinding).leftPanel.rootLayout.visibility = View.VISIBLE
                    (binding as FragmentListBinding).rightPanel.rootLayout.visibility = View.GONE
                    bindCard((binding as FragmentListBinding).leftPanel.rootLayout, historyList[0] as VideoInfo?)
                }
            }
        }
    }

    /**
     * Routes every click wired in setupViews. Matching is by id for most views and by object
     * identity for the two clear icons. Each branch returns without effect when the fragment is
     * detached.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.rl_how) {
            val activity = activity
            if (activity != null) {
                val hideProgressCallback = HideProgressCallback(this)
                StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                // The how-to dialog is built with a callback holding this fragment, and its
                // content is configured before it is shown.
                val onboardingDialog = OnboardingDialog(
                    activity,
                    hideProgressCallback
                ).apply {
                    // The content view has to be set first, because the findViewById calls below
                    // search it.
                    setContentView(R.layout.dialog_how_to_use)
                    val textView = this.findViewById<TextView>(R.id.tv_button)!!
                    val viewPager = this.findViewById<ViewPager2>(R.id.viewpager)!!
                    // The button moves the pager forward, and the close icon gets its own click
                    // action.
                    textView.setOnClickListener(NextPageClickListener(this, viewPager))
                    this.findViewById<ImageView>(R.id.iv_close)!!
                        .setOnClickListener(ActionClickListener(this, 12))
                    viewPager.adapter = OnboardingDialog.OnboardingPagerAdapter(this.hostContext)
                    // The page callback receives the three dot views and the button, so it can
                    // update them as pages change.
                    viewPager.registerOnPageChangeCallback(
                        PageChangeListener(
                            this,
                            this.findViewById(R.id.dot1)!!,
                            this.findViewById(R.id.dot2)!!,
                            this.findViewById(R.id.dot3)!!,
                            textView
                        )
                    )
                    // With a transparent background, bottom gravity and width -1 (MATCH_PARENT),
                    // the dialog appears as a full-width bottom sheet. The modified attributes are
                    // assigned back so the window applies them.
                    window?.apply {
                        setBackgroundDrawableResource(R.color.transparent)
                        val layoutParams = attributes.apply {
                            gravity = Gravity.BOTTOM
                            width = -1
                        }
                        setWindowAnimations(R.style.dialog_bottom_in)
                        attributes = layoutParams
                    }
                }
                onboardingDialog.show()
                return
            }
        } else {
            if (view.id == R.id.iv_history_more) {
                // Opens the full history screen from the more icon.
                val activity: Context? = activity
                if (activity != null) {
                    activity.startActivity(Intent(getActivity(), WebHistoryActivity::class.java))
                    return
                }
                return
            }
            if (view.id == R.id.included_history_1) {
                val activity = activity
                if (activity != null) {
                    // The size check comes before indexing to avoid an out-of-range read; a null
                    // first entry is also skipped. The host is cast to BrowserActivity, so this
                    // branch requires that host.
                    if (CacheDatabase.getInstance().pending.size == 0) {
                        return
                    }
                    if (CacheDatabase.getInstance().pending[0] == null) {
                        return
                    }
                    (activity as BrowserActivity).loadUrl((CacheDatabase.getInstance().pending[0] as VideoInfo).url)
                    return
                }
                return
            }
            if (view.id == R.id.included_history_2) {
                val activity = activity
                if (activity != null) {
                    // The second card needs at least two entries before index 1 is read.
                    if (CacheDatabase.getInstance().pending.size < 2) {
                        return
                    }
                    if (CacheDatabase.getInstance().pending[1] == null) {
                        return
                    }
                    (activity as BrowserActivity).loadUrl((CacheDatabase.getInstance().pending[1] as VideoInfo).url)
                    return
                }
                return
            }
            // Removes the first entry by its url, then updateHistory re-reads the list so both
            // cards reflect the removal.
            if (view == clearFirstButton) {
                if (activity != null) {
                    if (CacheDatabase.getInstance().pending.size == 0) {
                        return
                    }
                    val videoInfo = CacheDatabase.getInstance().pending[0] as VideoInfo?
                    if (videoInfo == null) {
                        return
                    }
                    CacheDatabase.getInstance().removeEntry(videoInfo.url)
                    updateHistory()
                    return
                }
                return
            }
            // Same as the first clear icon, but for entry 1, and only when the list holds at least
            // two entries.
            if (view == clearSecondButton) {
                if (activity != null) {
                    if (CacheDatabase.getInstance().pending.size < 2) {
                        return
                    }
                    val videoInfo2 = CacheDatabase.getInstance().pending[1] as VideoInfo?
                    if (videoInfo2 == null) {
                        return
                    }
                    CacheDatabase.getInstance().removeEntry(videoInfo2.url)
                    updateHistory()
                    return
                }
                return
            }
        }
        return
    }

    /**
     * Registers this fragment for options-menu callbacks, which the menu invalidation in onResume
     * relies on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Each time the page returns to the foreground under a BrowserActivity, the menu is rebuilt
     * and the history cards are refreshed, so entries removed elsewhere disappear.
     */
    override fun onResume() {
        super.onResume()
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        val activity = activity
        if (activity is BrowserActivity) {
            activity.invalidateOptionsMenu()
            updateHistory()
        }
    }

    /**
     * Returns a resolved string as this fragment's key.
     */
    override fun getKey(): String {
        return StringResolver.resolve("", "")
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }
}
