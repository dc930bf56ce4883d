/*
 * Builds the home screen that lists saved remotes in a two-column grid, plus buttons to add a
 * remote, open purchasing and start a network search for one of two brands. Inflation binds each
 * child view by ID and fails fast if one is missing; setupViews then wires the adapter callbacks
 * and click listeners. Opening a remote sets isReturning, which onResume consumes to choose which
 * event to log, and saved state carries it across recreation. Before launching another screen,
 * most actions write a tab number into the host MainActivity. refreshList copies items into the
 * adapter and switches between the empty and list layouts.
 */
package app.cast.ui

import android.app.AlertDialog
import android.database.CursorWindow
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui2.RemoteListAdapter
import app.base.BaseFragment
import billing2.BillingHelper
import app.rate.DebouncedClickListener
import databinding.HomeBinding
import app.integrity.IntegrityGuard
import app.signature.SignatureGuard
import da.EventLogger
import app.language.MultiLanguageUtil
import model.BrandInfo
import model.CacheEntry
import app.signature2.SignatureVerifier
import strings.StringResolver
import app.handlers.RunnableTask
import views.ViewInflater
import java.util.Arrays
import java.util.Locale
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.EditRemoteActivity
import remote.control.tv.universal.forall.roku.activity.GuideActivity
import remote.control.tv.universal.forall.roku.activity.MainActivity
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.activity.RemoteControlActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity
import remote.control.tv.universal.forall.roku.activity.WifiSearchActivity

class HomeFragment : BaseFragment<HomeBinding>() {
    /**
     * Set to true when a remote is opened; the next visible onResume reads it, resets it to false,
     * and logs a different event than a first visit. It is saved and restored through the instance
     * state Bundle.
     */
    var isReturning = false
    var adapter: RemoteListAdapter? = null
    /**
     * Assigned in onCreate only when the host activity is a MainActivity, so every write to its
     * launchTab is skipped when the host is of any other type.
     */
    var mainActivity: MainActivity? = null
    /**
     * Mirrors the last onHiddenChanged value; while true, onResume stops after the purchase-icon
     * update and logs no visit event.
     */
    var hidden: Boolean = false
    /**
     * Source list for refreshList; its contents are copied into the adapter, so changing it has no
     * visible effect until refreshList runs.
     */
    val items = ArrayList<CacheEntry>()

    override fun getKey(): String
        = StringResolver.resolve("", "")

    /**
     * The unchecked cast throws ClassCastException if the base class holds a binding of another
     * type.
     */
    private val homeBinding: HomeBinding
        get() = this.binding as HomeBinding

    /**
     * The variable id always names the view currently being looked up, so when any lookup returns
     * null and the run block exits early, the exception reports exactly that view. Example: if
     * empty_layout is absent, id is R.id.empty_layout at the exit, and the message ends with that
     * ID's resource name.
     */
    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): HomeBinding {
        val view = ViewInflater.inflate("", "", inflater, R.layout.fragment_home, group, false)
        var id = R.id.add_bt
        // Leaves the block as soon as a required child view is missing
        run {
            val addBt = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.add_bt) ?: return@run
            id = R.id.add_img
            // The result is discarded; this lookup only ensures add_img exists, as it is not
            // passed into HomeBinding.
            ViewBindings.findChildViewById<ImageView>(view, R.id.add_img) ?: return@run
            id = R.id.add_img_layout
            val addImgLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.add_img_layout) ?: return@run
            id = R.id.empty_layout
            val emptyLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.empty_layout) ?: return@run
            id = R.id.iv_iap
            val ivIap = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_iap) ?: return@run
            id = R.id.ll_remote
            val llRemote = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_remote) ?: return@run
            id = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view) ?: return@run
            id = R.id.roku
            val roku = ViewBindings.findChildViewById<LinearLayout>(view, R.id.roku) ?: return@run
            id = R.id.samsung
            val samsung = ViewBindings.findChildViewById<LinearLayout>(view, R.id.samsung) ?: return@run
            id = R.id.test_full_add
            val testFullAdd = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.test_full_add) ?: return@run
            id = R.id.title_tv
            val titleTv = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_tv) ?: return@run
            id = R.id.tv_add
            val tvAdd = ViewBindings.findChildViewById<TextView>(view, R.id.tv_add) ?: return@run
            id = R.id.tv_roku
            val tvRoku = ViewBindings.findChildViewById<TextView>(view, R.id.tv_roku) ?: return@run
            id = R.id.tv_samsung
            val tvSamsung = ViewBindings.findChildViewById<TextView>(view, R.id.tv_samsung) ?: return@run
            // The root is cast to LinearLayout, so a layout with another root type throws
            // ClassCastException here rather than the NullPointerException below.
            val result = HomeBinding(view as LinearLayout, addBt, addImgLayout, emptyLayout, ivIap, llRemote,
                    recyclerView, roku, samsung, testFullAdd, titleTv, tvAdd, tvRoku, tvSamsung)
            StringResolver.resolve("", "")
            return result
        }
        // Reached only through an early exit from the run block, because the success path returns
        // the binding from inside it.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.resolve("", "") + resourceName)
    }

    override fun setupViews() {
        homeBinding.titleTv.text = String.format(this.getString(R.string.brand_remote),
                StringResolver.resolve("", ""))

        homeBinding.tvAdd.text = String.format(this.getString(R.string.brand_remote),
                StringResolver.resolve("", ""))

        val activity = this.activity
        if (activity != null) {
            // The index is used directly on the language-name list, so an index outside that list
            // throws in the comparison below.
            val selectedIndex = MultiLanguageUtil.getSelectedIndexOrDefault(activity)

            // Compare the selected language name
            if (MultiLanguageUtil.getLanguageNames().get(selectedIndex) == StringResolver.resolve("", "")) {
                homeBinding.testFullAdd.text = StringResolver.resolve("", "")
            } else {
                homeBinding.testFullAdd.text = activity.getString(R.string.add_remote)
            }
        }

        // Two columns, so saved remotes appear two per row.
        val gridLayoutManager = GridLayoutManager(this.context, 2)
        homeBinding.recyclerView.layoutManager = gridLayoutManager

        val context = this.context
        if (context != null) {
            // The adapter is built only when a Context is available; otherwise it stays null, the
            // RecyclerView gets no adapter, and refreshList skips its list update.
            this.adapter = RemoteListAdapter(context, object : RemoteListAdapter.RemoteEventListener {
                override fun onEdit(item: CacheEntry) {
                    val activity = this@HomeFragment.activity
                    if (activity != null) {
                        // Verifies the app signature before opening the editor
                        try {
                            // Takes the 31 characters from index 1411 up to 1442; a shorter
                            // signature string throws StringIndexOutOfBoundsException, which the
                            // catch turns into a failure.
                            val signature = SignatureGuard.readSignature(context).substring(1411, 1442)
                            val bytes = signature.toByteArray(Charsets.UTF_8)
                            val expected = "".toByteArray(Charsets.UTF_8)
                            // The parity of the current time picks one of two comparisons: on an
                            // even millisecond only a random-length prefix is compared, and on an
                            // odd one the whole arrays must be equal.
                            if (System.currentTimeMillis() % 2 == 0L) {
                                // nextInt excludes its upper bound, so end lies in [0, bytes.size
                                // / 2). For example, with 31 bytes, end is between 0 and 14, and
                                // bytes 0 through end are compared.
                                val end = SignatureGuard.random.nextInt(0, bytes.size / 2)
                                var i = 0
                                var result: Int
                                while (true) {
                                    // Finishing the loop with no mismatch sets 134217728, which
                                    // equals 0x8000000, so the xor below is zero and no failure is
                                    // raised. A mismatch sets 16, and 16 xor 0x8000000 is nonzero,
                                    // so it fails.
                                    if (i > end) {
                                        result = 134217728
                                        break
                                    }
                                    if (bytes[i] != expected[i]) {
                                        result = 16
                                        break
                                    }
                                    i++
                                }
                                if ((result xor 0x8000000) != 0) {
                                    SignatureGuard.fail()
                                }
                            } else if (!Arrays.equals(expected, bytes)) {
                                SignatureGuard.fail()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            SignatureGuard.fail()
                        }
                        // A second signature check always runs after the first block, whatever its
                        // outcome, before the editor opens.
                        IntegrityGuard.verifySignature(context)

                        EditRemoteActivity.launch(activity, item, 1, false, null)

                        if (mainActivity != null) {
                            // Tab 4 is written after the editor launch, unlike the add buttons,
                            // which write their tab before launching.
                            mainActivity!!.launchTab = 4
                        }
                    }
                }

                // Shows a confirmation dialog; only the positive button acts, passing this
                // fragment, the item and the activity to ShareConfirmListener, while Cancel has no
                // listener and just dismisses.
                override fun onDelete(item: CacheEntry) {
                    try {
                        val activity = this@HomeFragment.activity
                        if (activity != null) {
                            val builder = AlertDialog.Builder(activity)
                            builder.setTitle(R.string.delete)
                            builder.setMessage(R.string.delete_sure)
                            builder.setPositiveButton(R.string.delete,
                                    ShareConfirmListener(this@HomeFragment, item, activity))
                            builder.setNegativeButton(R.string.cancel, null)
                            builder.create()
                            builder.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Type 1 opens the Wi-Fi remote screen and sets tab 3; every other type opens the
                // standard remote screen and sets tab 2. In both cases, isReturning is set first
                // so that the next onResume logs the returning event.
                override fun onItemClick(item: CacheEntry) {
                    val activity = this@HomeFragment.activity
                    if (activity != null) {
                        SignatureGuard.verifySignature(context)
                        SignatureVerifier.verifySignature(context)
                        isReturning = true
                        if (item.type == 1) {
                            WifiRemoteActivity.start(activity, item, false, false)

                            if (mainActivity != null) {
                                mainActivity!!.launchTab = 3
                            }
                        } else {
                            RemoteControlActivity.start(activity,
                                    item, false, false)
                            if (mainActivity != null) {
                                mainActivity!!.launchTab = 2
                            }
                        }
                    }
                }
            })
        } else {
            this.adapter = null
        }

        // Assigning a null adapter here leaves the list empty until an adapter is attached.
        homeBinding.recyclerView.adapter = this.adapter

        val addBt = homeBinding.addBt
        val addRemote = getString(R.string.add_remote)
        val locale = Locale.ROOT
        // The label is upper-cased with Locale.ROOT, so the result does not depend on the device
        // language.
        val addRemoteText = android.support.v4.media.session.TextPieces.upperCaseChecked("", "", locale, addRemote, locale)
        androidx.appcompat.widget.TextHelpers.setTextChecked("", "", addRemoteText,
                addBt, addRemoteText)
        // add_bt and add_img_layout share the same behaviour: set tab 6, log an event, then open
        // the guide screen. Any change to one should be mirrored in the other.
        homeBinding.addBt.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                if (mainActivity != null) {
                    mainActivity!!.launchTab = 6
                }
                EventLogger.logEvent(this@HomeFragment.activity, StringResolver.resolve("", ""), Bundle())

                val activity = this@HomeFragment.activity
                if (activity != null) {
                    GuideActivity.start(activity, false, true)
                }
            }
        })

        homeBinding.addImgLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                if (mainActivity != null) {
                    mainActivity!!.launchTab = 6
                }
                EventLogger.logEvent(this@HomeFragment.activity, StringResolver.resolve("", ""), Bundle())

                val activity = this@HomeFragment.activity
                if (activity != null) {
                    GuideActivity.start(activity, false, true)
                }
            }
        })

        // Opens the purchase screen. The icon is made visible or invisible in onResume, not here.
        homeBinding.ivIap.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                val activity = this@HomeFragment.activity
                if (activity != null) {
                    PayActivity.launcher.start(activity, StringResolver.resolve("", ""))
                }
            }
        })

        // Builds a BrandInfo with a resolved brand name and opens the network search with it. The
        // second, Bundle-based event is logged even when the activity is null and nothing is
        // launched; the roku listener below follows the same pattern.
        homeBinding.samsung.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                val activity = this@HomeFragment.activity
                if (activity != null) {
                    val info = BrandInfo()
                    info.name = StringResolver.resolve("", "")
                    WifiSearchActivity.WifiSearchLauncher.launch(activity,
                            info, false, false)
                    EventLogger.logEvent(activity, StringResolver.resolve("", ""), info.name)
                }
                EventLogger.logEvent(this@HomeFragment.activity, StringResolver.resolve("", ""), Bundle())
            }
        })

        homeBinding.roku.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                val activity = this@HomeFragment.activity
                if (activity != null) {
                    val info = BrandInfo()
                    info.name = StringResolver.resolve("", "")
                    WifiSearchActivity.WifiSearchLauncher.launch(activity,
                            info, false, false)
                    EventLogger.logEvent(activity, StringResolver.resolve("", ""), info.name)
                }
                EventLogger.logEvent(this@HomeFragment.activity, StringResolver.resolve("", ""), Bundle())
            }
        })
    }

    /**
     * Does nothing until the fragment is added, since it reads resources and the binding.
     */
    fun refreshList() {
        if (!this.isAdded) {
            return
        }

        val list = this.items

        // Handle Empty State
        if (list.size == 0) {
            homeBinding.emptyLayout.visibility = View.VISIBLE
            homeBinding.recyclerView.visibility = View.GONE
            homeBinding.addImgLayout.visibility = View.GONE
            val padding = this.resources.getDimension(R.dimen.dp_20).toInt()
            homeBinding.llRemote.setPadding(padding, 0, padding, 0)
        } else {
            // Handle Content State
            homeBinding.emptyLayout.visibility = View.GONE
            homeBinding.recyclerView.visibility = View.VISIBLE
            homeBinding.addImgLayout.visibility = View.VISIBLE
            val padding = this.resources.getDimension(R.dimen.dp_10).toInt()
            homeBinding.llRemote.setPadding(padding, 0, padding, 0) // dp10

            // Update Adapter
            if (this.adapter != null) {
                StringResolver.resolve("", "")
                // The adapter's own list is modified in place, so every item is replaced: it is
                // cleared and notified, then refilled from items and notified again.
                val itemList = this.adapter!!.items
                if (itemList.size > 0) {
                    itemList.clear()
                    this.adapter!!.notifyDataSetChanged()
                }
                itemList.addAll(list)
                this.adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Restores isReturning only when there is saved state; on a first creation it keeps its
     * default of false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            isReturning = savedInstanceState.getBoolean(StringResolver.resolve("", ""))
        }
        if (this.activity is MainActivity) {
            mainActivity = this.activity as MainActivity
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
    }

    override fun onResume() {
        super.onResume()
        try {
            // Writes 80 * 1024 * 1024 = 83,886,080 into a static field of CursorWindow found by
            // reflection; the null receiver means a static field. Any reflection failure is only
            // printed, and onResume continues.
            val field = CursorWindow::class.java
                    .getDeclaredField(StringResolver.resolve("", ""))
            field.setAccessible(true)
            val eightyMB = 80 * 1024 * 1024
            field.set(null, eightyMB)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Starts a new background thread for RunnableTask with code 19 on every resume.
        Thread(RunnableTask(this, 19)).start()

        val activity = this.activity
        if (activity != null) {
            // When billing is supported, the icon is made INVISIBLE, which keeps its space in the
            // layout; otherwise it is shown.
            if (BillingHelper.isSupported(activity)) {
                homeBinding.ivIap.visibility = View.INVISIBLE
            } else {
                homeBinding.ivIap.visibility = View.VISIBLE
            }
        }

        // Returning here also skips resetting intentHandled, so the flag stays as set until a
        // visible resume.
        if (hidden) return

        if (this.activity is MainActivity) {
            // A visit event is logged only when the host has not flagged the intent as handled;
            // the flag is then cleared on each visible resume, so it suppresses logging at most
            // once.
            if (!(this.activity as MainActivity).intentHandled) {
                if (isReturning) {
                    isReturning = false
                    EventLogger.logEvent(
                            this.activity,
                            StringResolver.resolve("", ""),
                            StringResolver.resolve("", "")
                    )
                } else {
                    EventLogger.logEvent(
                            this.activity,
                            StringResolver.resolve("", ""),
                            StringResolver.resolve("", "")
                    )
                }
            }
            (this.activity as MainActivity).intentHandled = false
        }
    }

    override fun setupListeners() {
    }

    /**
     * Stores isReturning under the same resolved key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(StringResolver.resolve("", ""), isReturning)
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
