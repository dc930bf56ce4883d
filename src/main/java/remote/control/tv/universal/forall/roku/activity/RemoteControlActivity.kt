/*
 * Shows the key pad of one saved remote read from the launching intent and sends each pressed key
 * to the TV. initListeners binds every key and then starts loadKeys and layoutKeys. loadKeys
 * copies the remote's items into channelList and moreChannelList and runs RemoteLayoutTask kind 1,
 * while layoutKeys measures the window and posts RemoteLayoutTask kind 0. loadingKeys spans the
 * key work, from loadKeys until boolCache is assigned; a new intent or a multi-window change in
 * that span only sets updatePending or layoutPending, which applyPendingUpdate and
 * applyPendingLayout clear before redoing the work. Every press, from the pad, the rockers or
 * either dialog, ends in handleChannelSelect.
 */
package remote.control.tv.universal.forall.roku.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.AdActivity2
import app.binding.RemoteLayoutBinding
import app.binding.SectionBinding
import app.cast.ui.ActionTask
import app.dialog.BottomListDialog
import app.dialog.FeedbackDialog
import app.dialog.PinDialog2
import app.listeners.RemoteControlDirectionListener
import app.listeners.RemoteControlKeyListener
import app.listeners.RemoteControlMenuListener
import app.listeners.RemoteControlVerifyListener
import app.listeners.RemoteLayoutTask
import app.rate.FilterUtils
import app.strings.StringTable
import app.ui2.KeyCodeAdapter
import billing2.BillingHelper
import model.CacheEntry
import no.IrSender
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.widget.ChannelView
import remote.control.tv.universal.forall.roku.widget.MarqueeTextView
import remote.control.tv.universal.forall.roku.widget.MenuView
import remote.control.tv.universal.forall.roku.widget.RoundKeyView
import strings.StringResolver

/**
 * IR remote of one saved remote: its keys go out through the phone's IR blaster (IrSender, via
 * ActionTask kind 3). Keys the remote lacks are drawn disabled (ActionRunnable2 kind 3 works out
 * which kinds it has, DispatchTask kind 0 redraws); its other keys are offered by the "more" key,
 * digits by the number key. In multi-window mode the spacers are scaled to the window.
 */
class RemoteControlActivity : AdActivity2<SectionBinding>() {

    /**
     * Null until readIntent finds a CacheEntry under its extra key; while it is null, loadKeys
     * does nothing and the title is cleared.
     */
    var remote: CacheEntry? = null
    var isNewDevice = false
    var closeOnBack = false

    /** Every key of the remote. */
    var channelList = ArrayList<CacheEntry.CacheEntryItem>()

    /** The keys not on the screen's own keys (worked out from a copy of [channelList]). */
    var moreChannelList = ArrayList<CacheEntry.CacheEntryItem>()

    /** Which key kinds the remote has (set by ActionRunnable2 kind 3 when worked out). */
    var boolCache = HashMap<String, Boolean>()
        set(value) {
            // Any assignment, even of the same map, ends the key work: loadingKeys goes false, so
            // the next loadKeys runs instead of only setting updatePending.
            field = value
            loadingKeys = false
        }

    /** The same key kinds, as DispatchTask reads them to enable the keys. */
    val buttonStates: HashMap<String, Boolean>
        get() = boolCache

    /**
     * True from a loadKeys that found a remote until boolCache is next assigned; the boolCache
     * setter is the only place that clears it.
     */
    var loadingKeys = false

    /** The keys changed while their kinds were being worked out: work them out again. */
    var updatePending = false

    /** The window changed size while the key kinds were being worked out: lay the keys out again. */
    var layoutPending = false

    /**
     * Height in pixels of the root view, read by layoutKeys once the root has been laid out; 0
     * until then.
     */
    var windowHeight = 0
    /**
     * Stays 0 until assigned elsewhere; adjustMultiWindowLayout does nothing while it is 0 or
     * below.
     */
    var screenScale = 0f
    /**
     * True from onResume to onStop, so it stays true while the screen is paused but still visible;
     * countAndShowAd shows no ad while it is false.
     */
    var isInForeground = false
    /**
     * Calls counted by countAndShowAd; lastAdTime is the wall-clock time of the last ad it showed,
     * and 0 before the first.
     */
    var actionCount = 0
    var lastAdTime = 0L

    override fun getLayoutId(): Int = R.layout.activity_remote_control

    override fun createBinding(): SectionBinding {
        val view = layoutInflater.inflate(R.layout.activity_remote_control, null, false)
        // Looks the id up under root and throws a NullPointerException naming the missing
        // resource, so a layout lacking any of these ids fails here rather than later.
        fun <T : View> find(root: View, id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException(StringResolver.resolve("", "") + view.resources.getResourceName(id))
        // The keys are searched inside the scroll view, not from the root; R.id.back is looked up
        // from both roots, so the search root decides which view is found.
        val keys = find<NestedScrollView>(view, R.id.remote_layout)
        // The arguments are positional and must follow RemoteLayoutBinding's constructor order.
        val remoteLayout = RemoteLayoutBinding(
            keys,
            find<RoundKeyView>(keys, R.id.back),
            find<CardView>(keys, R.id.card),
            find<ChannelView>(keys, R.id.channel),
            find<RoundKeyView>(keys, R.id.home),
            find<RoundKeyView>(keys, R.id.input),
            find<RoundKeyView>(keys, R.id.menu),
            find<RoundKeyView>(keys, R.id.more),
            find<RoundKeyView>(keys, R.id.mute),
            find<RoundKeyView>(keys, R.id.num),
            find<MenuView>(keys, R.id.menu_view),
            find<RoundKeyView>(keys, R.id.power),
            find<Space>(keys, R.id.space1),
            find<Space>(keys, R.id.space2),
            find<Space>(keys, R.id.space3),
            find<Space>(keys, R.id.space4),
            find<Space>(keys, R.id.space5),
            find<Space>(keys, R.id.space6),
            find<Space>(keys, R.id.space7),
            find<AppCompatTextView>(keys, R.id.tv_key_tip),
            find<Space>(keys, R.id.space8),
            find<Space>(keys, R.id.space9),
            find<ChannelView>(keys, R.id.volume)
        )
        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        return SectionBinding(
            view as ConstraintLayout,
            find<ImageView>(view, R.id.back),
            find<LinearLayout>(view, R.id.banner_ad),
            find<ImageView>(view, R.id.iv_edit),
            remoteLayout,
            find<ImageView>(view, R.id.iv_tip),
            find<MarqueeTextView>(view, R.id.title_tv),
            find<AppCompatTextView>(view, R.id.tv_tip)
        )
    }

    override fun initViews() {
        readIntent(intent)
    }

    override fun initListeners() {
        super.initListeners()
        binding.imageView.setOnClickListener { onBackPressed() }
        val keys = binding.remoteLayout
        keys.power.setOnKeyClickListener(RemoteControlMenuListener(this, 0))
        keys.input.setOnKeyClickListener(RemoteControlDirectionListener(this, 0))
        keys.mute.setOnKeyClickListener(RemoteControlKeyListener(this, 1))
        keys.menu.setOnKeyClickListener(RemoteControlVerifyListener(this, 1))
        keys.home.setOnKeyClickListener(RemoteControlMenuListener(this, 1))
        keys.back.setOnKeyClickListener(RemoteControlDirectionListener(this, 1))
        keys.num.setOnKeyClickListener(RemoteControlKeyListener(this, 0))
        keys.more.setOnKeyClickListener(RemoteControlVerifyListener(this, 0))
        // Both rockers pick their key by two lists through sendPair; volume uses the same first
        // list for up and down and differs only in the second.
        keys.volume.setChannelClickListener(object : ChannelView.OnChannelClickListener {
            override fun onUpClick() = sendPair(StringTable.entriesS, StringTable.entriesU)
            override fun onDownClick() = sendPair(StringTable.entriesS, StringTable.entriesT)
        })
        keys.channel.setChannelClickListener(object : ChannelView.OnChannelClickListener {
            override fun onUpClick() = sendPair(StringTable.entriesQ, StringTable.entriesR)
            override fun onDownClick() = sendPair(StringTable.entriesO, StringTable.entriesP)
        })
        // Each of the pad's five spots picks its key by one list through sendKind.
        keys.menuView.setPadListener(object : MenuView.PadListener {
            override fun onTopClick() = sendKind(StringTable.entriesE)
            override fun onBottomClick() = sendKind(StringTable.entriesB)
            override fun onLeftClick() = sendKind(StringTable.entriesC)
            override fun onRightClick() = sendKind(StringTable.entriesD)
            override fun onCenterClick() = sendKind(StringTable.entriesJ)
        })
        // Both calls are reached again later: loadKeys from onNewIntent and applyPendingUpdate,
        // layoutKeys through applyPendingLayout.
        loadKeys()
        layoutKeys()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new intent from now on. readIntent then swaps the
        // remote and the title, and loadKeys redoes the keys, or only sets updatePending if the
        // earlier work is still running.
        setIntent(intent)
        readIntent(intent)
        loadKeys()
    }

    override fun onResume() {
        super.onResume()
        isInForeground = true
    }

    override fun onStop() {
        isInForeground = false
        super.onStop()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        // While loadingKeys is true, the relayout is only recorded in layoutPending; otherwise the
        // window is measured again at once through applyPendingLayout.
        if (loadingKeys) layoutPending = true else applyPendingLayout()
    }

    private fun readIntent(intent: Intent) {
        // as? gives null when the extra is missing or is not a CacheEntry, which leaves remote
        // null; the two flags default to false.
        remote = intent.getSerializableExtra(StringResolver.resolve("", "")) as? CacheEntry
        isNewDevice = intent.getBooleanExtra(StringResolver.resolve("", ""), false)
        closeOnBack = intent.getBooleanExtra(StringResolver.resolve("", ""), false)
        binding.marqueeText.text = remote?.brand?.name
    }

    // The remote's keys; which kinds it has is worked out off the main thread (RemoteLayoutTask kind 1)
    fun loadKeys() {
        // Repeated calls during the key work fold into a single later redo, since they only set
        // the same flag.
        if (loadingKeys) {
            updatePending = true
            return
        }
        val entry = remote ?: return
        loadingKeys = true
        // These are two new lists: channelList copies entry.items and moreChannelList copies
        // channelList. Adding or removing in one leaves the other and entry.items alone, though
        // all three hold the same item objects.
        channelList = ArrayList(entry.items)
        moreChannelList = ArrayList(channelList)
        RemoteLayoutTask(this, 1).run()
    }

    fun applyPendingUpdate() {
        // The flag is cleared first. If loadingKeys is still true, loadKeys just sets it again, so
        // the work is only redone after boolCache has been assigned.
        updatePending = false
        loadKeys()
    }

    fun applyPendingLayout() {
        layoutPending = false
        layoutKeys()
    }

    // Measures the window once laid out; RemoteLayoutTask kind 0 works out the scale from it
    private fun layoutKeys() {
        // post defers the read to a later turn of the main thread's queue, after the pending
        // layout, so height is the laid-out value rather than the 0 of an unmeasured view; the
        // task then goes onto linearLayout's queue.
        binding.root.post {
            windowHeight = binding.root.height
            binding.linearLayout.post(RemoteLayoutTask(this, 0))
        }
    }

    // In multi-window mode the spacers and keys take their design heights times the scale
    fun adjustMultiWindowLayout() {
        // isInMultiWindowMode exists only from API 24 (N); outside multi-window mode, the heights
        // from the layout file are kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInMultiWindowMode || screenScale <= 0f) return
        val keys = binding.remoteLayout
        // These are design heights before scaling: with screenScale 0.5, menuView gets (0.5 *
        // 233).toInt() = 116 px and each rocker gets 60 px.
        val heights = listOf<Pair<View, Int>>(
            keys.spaceOne to 20, keys.power to 51, keys.spaceTwo to 20, keys.spaceThree to 16,
            keys.volume to 120, keys.channel to 120, keys.spaceFour to 20, keys.menuView to 233,
            keys.spaceFive to 20, keys.more to 51, keys.spaceSix to 16, keys.back to 51,
            keys.spaceSeven to 16, keys.spaceEight to 16, keys.spaceNine to 24
        )
        for ((view, height) in heights) {
            view.layoutParams.height = (screenScale * height).toInt()
            // Setting layoutParams.height alone does not lay the view out again; requestLayout
            // does.
            view.requestLayout()
        }
    }

    /** Sends [item] (a key of this remote; null when it has none of that kind) to the TV. */
    fun handleChannelSelect(keyName: String, item: CacheEntry.CacheEntryItem?) {
        Log.d(StringResolver.resolve("", ""), keyName)
        // Each press starts its own thread, so the IR send runs off the main thread, and presses
        // in quick succession can run at the same time.
        Thread(ActionTask(3, IrSender.getInstance(), item)).start()
    }

    /**
     * The key is whatever FilterUtils.findMatch returns from channelList for kind; the label only
     * goes to the log.
     */
    private fun sendKind(kind: List<String>) =
        handleChannelSelect(StringResolver.resolve("", ""), FilterUtils.findMatch(channelList, kind))

    private fun sendPair(first: List<String>, second: List<String>) =
        handleChannelSelect(StringResolver.resolve("", ""),
            channelList.firstOrNull { FilterUtils.matchesPattern(it.name, first, second) })

    fun countAndShowAd() {
        // Every call is counted, but an ad is only tried on each tenth one, and a tenth call that
        // fails the time or foreground check is lost. Example: the tenth call at time T shows an
        // ad because lastAdTime is 0; the twentieth at T + 45 s is skipped (45 000 < 60 000); the
        // next try is the thirtieth.
        actionCount++
        if (actionCount % ACTIONS_PER_AD != 0) return
        val now = System.currentTimeMillis()
        if (!isInForeground || now - lastAdTime < AD_INTERVAL_MS) return
        lastAdTime = now
        showAdIfNeeded(this, getAdPlacement())
    }

    // Digits 0-9 on a number pad
    fun showNumberDialog() {
        PinDialog2.Factory.create(this, false, object : FeedbackDialog.SelectionListener {
            override fun onOptionSelected(selectedOption: Int) {
                // The digit picked, e.g. 7, becomes the string "7"; the key sent is the match for
                // that one-element list, and the digit also serves as the log label.
                val digit = selectedOption.toString()
                handleChannelSelect(digit, FilterUtils.findMatch(channelList, listOf(digit)))
            }

            override fun onDismiss() {}
        }).show()
    }

    // The remote's other keys, three a row
    fun showMoreDialog() {
        val listener = object : KeyCodeAdapter.OnKeyCodeListener {
            // A key picked from the grid is sent as it is, with no lookup in channelList.
            override fun onKeyCodeSelected(item: CacheEntry.CacheEntryItem) = handleChannelSelect(item.name, item)
            override fun onDismiss() {}
        }
        // The dialog and the adapter get the same list and listener. The RecyclerView is built
        // here with three columns and given to the dialog both as its recyclerView and as its
        // content.
        val dialog = BottomListDialog(this, moreChannelList, listener)
        val list = RecyclerView(this)
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = KeyCodeAdapter(this, moreChannelList, listener)
        dialog.recyclerView = list
        dialog.setContentView(list)
        dialog.show()
    }

    /**
     * Named companion; start is the static entry point and passes straight to Launcher.launch.
     */
    companion object Launcher2 {
        const val DEFAULT_CODE = 0
        /**
         * Ad throttling for countAndShowAd: every tenth call, and at least 60 000 ms (one minute)
         * apart.
         */
        const val ACTIONS_PER_AD = 10
        const val AD_INTERVAL_MS = 60_000L

        @JvmStatic
        fun start(activity: Activity, entry: CacheEntry, isNewDevice: Boolean, closeOnBack: Boolean) =
            Launcher.launch(activity, entry, isNewDevice, closeOnBack)
    }

    object Launcher {
        @JvmStatic
        fun launch(activity: Activity, entry: CacheEntry, isNewDevice: Boolean, closeOnBack: Boolean) {
            val intent = Intent(activity, RemoteControlActivity::class.java)
            // These are the three extras readIntent reads back; the key strings on both sides must
            // stay the same.
            intent.putExtra(StringResolver.resolve("", ""), entry)
            intent.putExtra(StringResolver.resolve("", ""), isNewDevice)
            intent.putExtra(StringResolver.resolve("", ""), closeOnBack)
            activity.startActivity(intent)
        }
    }
}
