/*
 * Hosts the screen where a user names a remote, picks one of four colors, picks a model cover and
 * optionally appends a room name to the remote's name. The companion's launch puts the device in
 * the shared DeviceTypes.editingDevice field, and initListeners reads it back from there rather
 * than from the intent. initListeners wires every control and fills the room list, then calls
 * setupViews directly or after the device has been loaded on a background thread. Save, back and
 * purchase results each hand off to other runnables or activities, and leaveEditor clears the
 * shared device before finishing. Saved instance state is read in onCreate before the base class
 * runs, so setupViews can restore the earlier color and model choice.
 */
package remote.control.tv.universal.forall.roku.activity

import app.ui2.CoverAdapter
import analytics.Analytics
import integrity.Integrity
import permissions.PermissionHelper
import session.SessionHelper
import app.ui2.LocationAdapter
import ads.AdController
import app.signature.SignatureGuard
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AdActivity2
import app.binding.ActivityEditRemoteBinding
import devices.DeviceTypes
import intents.IntentUtil
import app.cast.ui.ActionTask
import model.CacheEntry
import app.prefs.PrefsCache
import remote.control.tv.universal.forall.roku.R
import config.AppSettings
import app.startup.StartupTask
import strings.StringResolver
import app.listeners.EditRemoteLimitRunnable
import app.listeners.EditRemoteSaveRunnable
import app.listeners.EditRemoteToastRunnable
import tracking.PageTracker
import app.rate.CacheDirUtils
import app.rate.DebouncedClickListener
import app.rate.EventReporter
import app.rate.EventTypes
import app.rate.WeakMessageHandler
import java.util.Locale

/**
 * Also acts as the listener for its own WeakMessageHandler, which this class uses only to post a
 * delayed runnable.
 */
class EditRemoteActivity : AdActivity2<androidx.viewbinding.ViewBinding>(), WeakMessageHandler.MessageListener {

    /**
     * The device being edited. It is taken from DeviceTypes.editingDevice and may still be null
     * until the background load in initListeners returns.
     */
    var device: CacheEntry? = null
    /**
     * Position of the chosen model cover in the model RecyclerView. It is saved and restored
     * across recreation.
     */
    var selectedIndex = 0
    /**
     * True when the launch mode extra equals 1. It switches setupViews between prefilling the
     * stored name and building a new one from the brand.
     */
    var isEditMode = false
    /**
     * Current swatch index as used by selectColor: 0 blue, 1 purple, 2 pink, 3 yellow.
     */
    var colorIndex = 0
    var modelAdapter: CoverAdapter? = null
    var isNewDevice = false
    /**
     * Name read from the device in edit mode. onSaveInstanceState writes it only when it is
     * non-empty.
     */
    var deviceName: String? = null
    /**
     * Set in onCreate when a saved state exists, so setupViews uses the saved selection instead of
     * the device's channel info.
     */
    var isRestored = false
    var roomAdapter: LocationAdapter? = null
    /**
     * Room labels in a fixed order. Index 0 stands for no room, and roomIndex and the adapter's
     * selectedPosition both index this list.
     */
    val roomNames = ArrayList<String>()
    /**
     * Index in roomNames of the room whose name currently ends the text field, or 0 when none is
     * selected.
     */
    var roomIndex = 0
    var handler: WeakMessageHandler<EditRemoteActivity>? = null
    var hasExtra = false

    /**
     * Three drawable ids, one per model cover. selectColor overwrites the entries in place with
     * the chosen color's set.
     */
    var modelIcons = intArrayOf(0, 0, 0)

    init {
        // The listener is created here but never registered.
        object : AdController.Callback() {
            override fun onError() {
            }

            /**
             * When the banner loads it becomes visible, and a runnable with code 2 is posted on
             * it.
             */
            override fun onLoaded() {
                (binding as ActivityEditRemoteBinding).bannerAd.visibility = View.VISIBLE
                (binding as ActivityEditRemoteBinding).bannerAd.post(
                    EditRemoteToastRunnable(this@EditRemoteActivity, 2)
                )
            }
        }
    }

    /**
     * Holds the intent keys and the single entry point that starts this activity.
     */
    companion object Launcher2 {
        @JvmField
        val EXTRA_MODE = StringResolver.decode("","")
        @JvmField
        val EXTRA_STRING = StringResolver.decode("","")
        /**
         * Stores the device in the shared field before starting the activity, because the editor
         * reads it from there and not from the intent. A SharedTask with code 13 runs on its own
         * thread alongside the launch. mode, isNewDevice and extra travel as intent extras.
         */
        fun launch(
            context: FragmentActivity, device: CacheEntry,
            mode: Int, isNewDevice: Boolean, extra: String?,
        ) {
            StringResolver.decode("","")
            val intent = Intent(context, EditRemoteActivity::class.java)
            StringResolver.decode("","")
            StringResolver.decode("","")
            DeviceTypes.editingDevice = device
            StringResolver.decode("","")
            StringResolver.decode("","")
            Thread(
                com.vungle.ads.internal.SharedTask(
                    13, context, device
                )
            ).start()

            context.startActivity(intent.apply {
                putExtra(StringResolver.decode("",""), mode)
                putExtra(StringResolver.decode("",""), isNewDevice)
                putExtra(StringResolver.decode("",""), extra)
            })
        }
    }

    /**
     * Messages are ignored, because the handler is only used for postDelayed.
     */
    override fun onMessage(msg: Message) {
    }

    override fun getLayoutId() = R.layout.activity_edit_remote

    /**
     * Inflates the layout and looks up each child by id. A missing id throws a
     * NullPointerException that names the resource, so a layout that lacks a view fails at
     * creation rather than later.
     */
    override fun createBinding(): androidx.viewbinding.ViewBinding {
        val inflated = layoutInflater.inflate(getLayoutId(), null, false)
        val backView = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.back) as ImageView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.back)))

        val bannerContainer = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.banner_ad) as LinearLayout?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.banner_ad)))

        val okButton = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.button_ok) as AppCompatTextView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.button_ok)))

        val celebrateDes = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.celebrate_des) as AppCompatTextView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.celebrate_des)))

        val celebrateImg = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.celebrate_img) as ImageView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.celebrate_img)))

        val celebrateTitle = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.celebrate_title) as AppCompatTextView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.celebrate_title)))

        val chooseDevice = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.choose_device) as AppCompatTextView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.choose_device)))

        val colorBlue = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.color_blue) as ImageView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.color_blue)))

        val colorPink = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.color_pink) as ImageView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.color_pink)))

        val colorPurple = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.color_purple) as ImageView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.color_purple)))

        val colorYellow = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.color_yellow) as ImageView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.color_yellow)))

        val deviceColor = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.device_color) as AppCompatTextView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.device_color)))

        val deviceName = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.device_name) as AppCompatTextView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.device_name)))

        val editInput = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.edit_input) as ImageView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.edit_input)))

        val editInputView = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.edit_input_view)
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.edit_input_view)))

        val inputDeviceName = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.input_device_name) as EditText?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.input_device_name)))

        val locationRecycler = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.location_recycler) as RecyclerView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.location_recycler)))

        val nestLayout = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.nest_layout) as ConstraintLayout?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.nest_layout)))

        val nestview = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.nestview) as NestedScrollView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.nestview)))

        val recyclerView = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.recycler_view) as RecyclerView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.recycler_view)))

        val space1 = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.space1) as Space?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.space1)))

        val space2 = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.space2) as Space?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.space2)))

        val space3 = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.space3) as Space?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.space3)))

        val space4 = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.space4) as Space?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.space4)))

        val space5 = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.space5) as Space?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.space5)))

        val test = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.test) as AppCompatTextView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.test)))

        val titleTv = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.title_tv) as AppCompatTextView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.title_tv)))

        val tvLocation = (androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.tv_location) as AppCompatTextView?
            ?: throw NullPointerException(StringResolver.decode("","") + inflated.resources.getResourceName(R.id.tv_location)))

        StringResolver.decode("","")
        // The root must be a ConstraintLayout, and the arguments must follow the order of the
        // binding's constructor.
        return ActivityEditRemoteBinding(
            inflated as ConstraintLayout,
            backView,
            bannerContainer,
            okButton,
            celebrateDes,
            celebrateImg,
            celebrateTitle,
            colorBlue,
            colorPink,
            colorPurple,
            colorYellow,
            editInput,
            editInputView,
            inputDeviceName,
            locationRecycler,
            nestview,
            recyclerView,
            test,
            titleTv
        )
    }

    override fun initListeners() {
        super.initListeners()
        handler = WeakMessageHandler(this)
        val intent = intent
        val extras = intent.extras
        // Mode 1 means editing an existing remote. A missing extras bundle counts as not editing.
        isEditMode = extras != null && extras.getInt(EXTRA_MODE) == 1
        val intent1 = intent
        val extras1 = intent1.extras
        isNewDevice = extras1 != null && extras1.getBoolean(StringResolver.decode("",""))
        // The device comes from the field launch set. It is null if the process was recreated or
        // the activity was started some other way.
        device = DeviceTypes.editingDevice

        val binding = binding as ActivityEditRemoteBinding
        // Editing shows a different title and hides the three celebration views. A new remote
        // shows them.
        if (isEditMode) {
            binding.test.text = getString(R.string.edit_the_remote)
            binding.celebrateImg.visibility = View.GONE
            binding.celebrateTitle.visibility = View.GONE
            binding.celebrateDes.visibility = View.GONE
        } else {
            binding.celebrateImg.visibility = View.VISIBLE
            binding.celebrateTitle.visibility = View.VISIBLE
            binding.celebrateDes.visibility = View.VISIBLE
        }
        binding.back.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                // If the keyboard is active, the first back tap only hides it and posts the save
                // runnable with code 2 after 50 ms. The editor then stays open.
                val imm = v?.context?.getSystemService(StringResolver.decode("","")) as InputMethodManager
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(v?.applicationWindowToken, 0)
                    handler?.postDelayed(
                        EditRemoteSaveRunnable(
                            this@EditRemoteActivity,
                            2
                        ), 50
                    )
                } else {
                    val intent = intent
                    val extras = intent.extras
                    // With the keyboard already hidden, mode 2 first opens MainActivity with code
                    // 4 and the new-device flag. Every mode then ends through leaveEditor.
                    if (extras != null && extras.getInt(StringResolver.decode("","")) == 2) {
                        MainActivity.start1(this@EditRemoteActivity, 4, isNewDevice)
                    }
                    leaveEditor()
                }
            }
        })
        val buttonOk = binding.buttonOk
        // Builds the upper-cased save label with Locale.ROOT, so the casing does not depend on the
        // device locale.
        val logLabel4 = android.support.v4.media.session.TextPieces.upperCaseChecked(
            "",
            "",
            Locale.ROOT,
            getString(R.string.save),
            Locale.ROOT
        )
        androidx.appcompat.widget.TextHelpers.setTextChecked("", "", logLabel4, buttonOk, logLabel4)
        binding.buttonOk.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {

                // Before saving, a slice of the signature returned by Integrity.readSignature is
                // turned into bytes and compared. On an even millisecond only a prefix up to a
                // random length is compared byte by byte. Otherwise the whole arrays must be
                // equal.
                SignatureGuard.verifySignature(this@EditRemoteActivity)
                // Compares part of the app signature with the expected bytes before saving
                try {
                    // substring throws if the string is too short. The catch below treats that
                    // like a mismatch.
                    val trimmed = Integrity.readSignature(this@EditRemoteActivity).substring(591, 622)
                    val expected = trimmed.toByteArray(Charsets.UTF_8)
                    val cached = "".toByteArray(Charsets.UTF_8)
                    if (System.currentTimeMillis() % 2 == 0L) {
                        val c2 = SignatureGuard.random.nextInt(0, expected.size / 2)
                        var i = 0
                        var f2: Int
                        while (true) {
                            if (i > c2) {
                                f2 = 134217728
                                break
                            }
                            if (expected[i] != cached[i]) {
                                f2 = 16
                                break
                            }
                            i++
                        }
                        // The loop leaves f2 at 134217728 only when it runs past the prefix with
                        // no difference. Any other exit counts as a failure.
                        if ((f2 xor 0x8000000) != 0) {
                            Integrity.fail()
                            throw NullPointerException()
                        }
                    } else if (!cached.contentEquals(expected)) {
                        Integrity.fail()
                        throw NullPointerException()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Integrity.fail()
                    throw NullPointerException()
                }
                // The save itself runs off the UI thread as the runnable with code 0.
                Thread(EditRemoteSaveRunnable(this@EditRemoteActivity, 0)).start()
            }
        })

        // The model covers scroll sideways.
        binding.recyclerView.layoutManager = LinearLayoutManager(this,
            RecyclerView.HORIZONTAL, false)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The first cover gets a wide left gap, the last a wide right gap, and the rest 4
                // each side. With three icons, position 2 is last and gets dp_4 on the left and
                // dp_14 on the right. A position of -1, as during removal, falls to the middle
                // case.
                val pos = parent.getChildAdapterPosition(view)
                if (pos == 0) {
                    outRect.left = resources.getDimensionPixelOffset(R.dimen.dp_14)
                    outRect.right = resources.getDimensionPixelOffset(R.dimen.dp_4)
                } else if (pos == modelIcons.size - 1) {
                    outRect.left = resources.getDimensionPixelOffset(R.dimen.dp_4)
                    outRect.right = resources.getDimensionPixelOffset(R.dimen.dp_14)
                } else {
                    outRect.left = resources.getDimensionPixelOffset(R.dimen.dp_4)
                    outRect.right = resources.getDimensionPixelOffset(R.dimen.dp_4)
                }
            }
        })
        binding.inputDeviceName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // An empty field hides the clear icon and its tap area. Any text shows them.
            override fun afterTextChanged(s: Editable?) {
                val tempRemoteName = s?.toString()
                if (TextUtils.isEmpty(tempRemoteName)) {
                    (binding as ActivityEditRemoteBinding).editInput.visibility = View.INVISIBLE
                    (binding as ActivityEditRemoteBinding).editInputView.visibility = View.INVISIBLE
                    return
                }
                binding.editInput.visibility = View.VISIBLE
                binding.editInputView.visibility = View.VISIBLE
                // With no room selected there is no suffix to check.
                if (roomIndex == 0) {
                    return  // index.0 is tv default
                }
                // If the user edits away the room suffix, the room selection is dropped. For
                // example, "Sony TV Bedroom" edited to "Sony TV Bedro" no longer ends with
                // "Bedroom", so the adapter and roomIndex go back to 0.
                if (s != null && !s.toString().endsWith(roomNames[roomIndex])) {
                    // remove selected location
                    if (roomAdapter != null && roomAdapter!!.selectedPosition != 0) {
                        roomAdapter!!.selectedPosition = 0
                        roomAdapter!!.notifyDataSetChanged()
                    }
                    scrollToRoom(0)
                    roomIndex = 0
                }
            }
        })
        binding.inputDeviceName.setOnEditorActionListener(EditorActionListener())
        // The clear button empties the name, drops any room, scrolls the room list to its start
        // and puts the cursor back in the field.
        binding.editInputView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                binding.inputDeviceName.setText("")
                roomIndex = 0
                if (roomAdapter != null && roomAdapter!!.selectedPosition != 0) {
                    roomAdapter!!.selectedPosition = 0
                    roomAdapter!!.notifyDataSetChanged()
                }

                scrollToRoom(roomIndex)
                binding.inputDeviceName.setSelection(0)
                binding.inputDeviceName.requestFocus()
            }
        })
        // The view-to-index mapping follows selectColor's order, so pink passes 2 and purple
        // passes 1.
        binding.colorBlue.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                selectColor(0)
            }
        })
        binding.colorPink.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                selectColor(2)
            }
        })
        binding.colorPurple.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                selectColor(1)
            }
        })
        binding.colorYellow.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                selectColor(3)
            }
        })
        // Picking a room rewrites the name so that it ends with at most one room. The old suffix,
        // found through the old roomIndex, is removed first, with or without a leading space.
        roomAdapter = LocationAdapter(this, roomNames,
            object : LocationAdapter.OnLocationClickListener { override fun onLocationClick(location: String) {
                val list =
                    (binding as ActivityEditRemoteBinding).locationRecycler.adapter
                if (list != null) {
                    list.notifyDataSetChanged()
                }
                scrollToRoom(roomNames.indexOf(location))
                var name: String

                // TV default only strips the old room. "Samsung TV Bedroom" with Bedroom selected
                // becomes "Samsung TV", and an empty field stays empty.
                if (getString(R.string.tv_default) == location) {//currentIndex is 0，select TV default
                    if (TextUtils.isEmpty((binding as ActivityEditRemoteBinding).inputDeviceName.text)) {
                        name = ""
                    } else {
                        var inputName =
                            (binding as ActivityEditRemoteBinding).inputDeviceName.text.toString()
                        if (roomIndex != 0) {
                            val currentLoc = roomNames[roomIndex]
                            // Uses the last occurrence, so a room word that also appears earlier
                            // in the name is left alone. The spaced form is tried first so that no
                            // trailing space is left behind.
                            val index1 = inputName.lastIndexOf(" $currentLoc")
                            if (index1 >= 0) {
                                inputName = inputName.substring(0, index1)
                            } else {
                                val index2 = inputName.lastIndexOf(currentLoc)
                                if (index2 >= 0) {
                                    inputName = inputName.substring(0, index2)
                                }
                            }
                        }
                        name = inputName
                    }
                } else {
                    // An empty field becomes just the room name.
                    if (TextUtils.isEmpty((binding as ActivityEditRemoteBinding).inputDeviceName.text)) {
                        name = location
                    } else {
                        var inputName =
                            (binding as ActivityEditRemoteBinding).inputDeviceName.text.toString()
                        if (roomIndex != 0) {
                            val currentLoc = roomNames[roomIndex]
                            val index1 = inputName.lastIndexOf(" $currentLoc")
                            if (index1 >= 0) {
                                inputName = inputName.substring(0, index1)
                            } else {
                                val index2 = inputName.lastIndexOf(currentLoc)
                                if (index2 >= 0) {
                                    inputName = inputName.substring(0, index2)
                                }
                            }
                        }
                        // If only blanks remain after stripping, the room is appended without a
                        // space. For example, "Bedroom" switched to Living Room becomes "Living
                        // Room". Otherwise the result is "Samsung TV Living Room".
                        name =
                            if (TextUtils.isEmpty(inputName.trim().toString())) {
                                inputName + location
                            } else {
                                "$inputName $location"
                            }
                    }
                }
                // roomIndex must change before setText. setText fires afterTextChanged, which then
                // sees text ending in the new room, or index 0, and keeps the selection.
                roomIndex = roomNames.indexOf(location)

                (binding as ActivityEditRemoteBinding).inputDeviceName.setText(name)
                (binding as ActivityEditRemoteBinding).inputDeviceName.setSelection(name.length)
            } })
        (binding as ActivityEditRemoteBinding).locationRecycler.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (binding as ActivityEditRemoteBinding).locationRecycler.adapter = roomAdapter
        // The order fixes the indices used throughout: 0 TV default, then living room, bedroom,
        // dining room, media room and office. The adapter already holds this list, so one notify
        // shows all six.
        roomNames.add(getString(R.string.tv_default))
        roomNames.add(getString(R.string.living_room))
        roomNames.add(getString(R.string.bedroom))
        roomNames.add(getString(R.string.dinning_room))
        roomNames.add(getString(R.string.media_room))
        roomNames.add(getString(R.string.tv_office))
        roomAdapter!!.notifyDataSetChanged()
        // Without a shared device, ActionTask with code 4 loads one on a background thread. The
        // callback stores it in both places and runs the runnable with code 1 on the UI thread.
        // setupViews is called directly only when the device was already present.
        if (device == null) {
            val callback = object : CacheDirUtils.Callback {
                override fun onResult(d: CacheEntry) {
                    device = d
                    DeviceTypes.editingDevice = device
                    runOnUiThread(EditRemoteLimitRunnable(this@EditRemoteActivity, 1))
                }
            }

            StringResolver.decode("","")
            StringResolver.decode("","")
            Thread(ActionTask(4, this, callback)).start()
        } else {
            setupViews()
        }

        // Reported only while this preference is true, and it defaults to true. entryType 2, 3, 5
        // and 6 report TV_REMOTE for device type 1 and REMOTE otherwise. Types 7 and 8 always
        // report REMOTE, and other values report nothing. While the device is still loading it is
        // null, so those modes report REMOTE.
        if (PrefsCache.getBoolean3(this, StringResolver.decode("",""), true)) {

            when (AppSettings.entryType) {
                2 -> if (device?.type == 1) {
                    EventReporter.reportForModeTwo(this, EventTypes.AdSlotType.TV_REMOTE)
                } else {
                    EventReporter.reportForModeTwo(this, EventTypes.AdSlotType.REMOTE)
                }

                3 -> if (device?.type == 1) {
                    EventReporter.reportForModeThree(this, EventTypes.AdSlotType.TV_REMOTE)
                } else {
                    EventReporter.reportForModeThree(this, EventTypes.AdSlotType.REMOTE)
                }

                5 -> if (device?.type == 1) {
                    EventReporter.reportForModeFive(this, EventTypes.AdSlotType.TV_REMOTE)
                } else {
                    EventReporter.reportForModeFive(this, EventTypes.AdSlotType.REMOTE)
                }

                6 -> if (device?.type == 1) {
                    EventReporter.reportForModeSix(this, EventTypes.AdSlotType.TV_REMOTE)
                } else {
                    EventReporter.reportForModeSix(this, EventTypes.AdSlotType.REMOTE)
                }

                7 -> EventReporter.reportForModeSeven(this, EventTypes.AdSlotType.REMOTE)
                8 -> EventReporter.reportForModeEight(this, EventTypes.AdSlotType.REMOTE)
            }
        }
        // The EDITOR slot is reported on every start, whatever the preference.
        EventReporter.reportSlot(this, EventTypes.AdSlotType.EDITOR)
    }

    /**
     * Done, Next or Enter closes the keyboard, and returning true consumes the action so focus
     * does not move on.
     */
    class EditorActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                val imm = v?.context?.getSystemService(
                    StringResolver.decode("","")
                ) as InputMethodManager
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(v?.applicationWindowToken, 0)
                }
                return true
            }
            return false
        }
    }

    /**
     * Marks one swatch as selected, clears the other three and swaps all three cover drawables to
     * that color. An index outside 0–3 only sets colorIndex and refreshes the adapter.
     */
    fun selectColor(index: Int) {
        colorIndex = index
        val binding = binding as ActivityEditRemoteBinding
        if (index == 0) {//blue
            binding.colorBlue.setBackgroundResource(R.drawable.color_white_selected)
            binding.colorPink.background = null
            binding.colorPurple.background = null
            binding.colorYellow.background = null
            modelIcons[0] = R.drawable.ic_tv_model1_blu
            modelIcons[1] = R.drawable.ic_tv_model2_blu
            modelIcons[2] = R.drawable.ic_tv_model3_blu
            modelAdapter?.highlightColor = R.color.color_blue
        } else if (index == 1) {//purple
            binding.colorPurple.setBackgroundResource(R.drawable.color_white_selected)
            binding.colorBlue.background = null
            binding.colorPink.background = null
            binding.colorYellow.background = null
            modelIcons[0] = R.drawable.ic_tv_model1_pur
            modelIcons[1] = R.drawable.ic_tv_model2_pur
            modelIcons[2] = R.drawable.ic_tv_model3_pur
            modelAdapter?.highlightColor = R.color.color_purple
        } else if (index == 2) {//pink
            binding.colorPink.setBackgroundResource(R.drawable.color_white_selected)
            binding.colorBlue.background = null
            binding.colorPurple.background = null
            binding.colorYellow.background = null
            modelIcons[0] = R.drawable.ic_tv_model1_pin
            modelIcons[1] = R.drawable.ic_tv_model2_pin
            modelIcons[2] = R.drawable.ic_tv_model3_pin
            modelAdapter?.highlightColor = R.color.color_pink
        } else if (index == 3) {//yellow
            binding.colorYellow.setBackgroundResource(R.drawable.color_white_selected)
            binding.colorBlue.background = null
            binding.colorPink.background = null
            binding.colorPurple.background = null
            modelIcons[0] = R.drawable.ic_tv_model1_yel
            modelIcons[1] = R.drawable.ic_tv_model2_yel
            modelIcons[2] = R.drawable.ic_tv_model3_yel
            modelAdapter?.highlightColor = R.color.color_yellow
        }
        // modelIcons keeps the same array object and only its entries change, so the adapter built
        // with it in setupViews is simply told to redraw.
        modelAdapter?.notifyDataSetChanged()
    }

    /**
     * Runs once the device is known. It creates the cover adapter, fills the name field and
     * applies the initial color and model.
     */
    fun setupViews() {
        val brandId: String?
        val brandName = device?.brand?.brandName
        brandId = device?.brand?.brandId
        modelAdapter = CoverAdapter(
            this,
            brandName,
            brandId,
            modelIcons,
            object : CoverAdapter.OnCoverSelectedListener {
                // 130 is View.FOCUS_DOWN, so after a cover is picked the page scrolls to its
                // bottom.
                override fun onSelected(index: Int) {
                    selectedIndex = index
                    val modelList = (binding as ActivityEditRemoteBinding).recyclerView
                    val adapter = modelList.adapter
                    adapter?.notifyDataSetChanged()
                    modelList.smoothScrollToPosition(selectedIndex)
                    (binding as ActivityEditRemoteBinding).nestview.fullScroll(130)
                }
            })
        (binding as ActivityEditRemoteBinding).recyclerView.setAdapter(modelAdapter)
        if (isEditMode) {
            deviceName = device?.name
            // An existing name is shown with the cursor at its end. The first room whose label
            // ends the name becomes the selected room, and the scan starts from index 0, TV
            // default.
            if (!TextUtils.isEmpty(deviceName)) {
                (binding as ActivityEditRemoteBinding).inputDeviceName.setText(deviceName)
                (binding as ActivityEditRemoteBinding).inputDeviceName.setSelection(
                    deviceName!!.length
                )
                (binding as ActivityEditRemoteBinding).inputDeviceName.requestFocus()
                (binding as ActivityEditRemoteBinding).editInput.visibility = View.VISIBLE
                (binding as ActivityEditRemoteBinding).editInputView.visibility = View.VISIBLE
                for (i in roomNames.indices) {
                    if (deviceName!!.endsWith(roomNames[i])) {
                        if (roomAdapter != null && roomAdapter!!.selectedPosition != i) {
                            roomAdapter!!.selectedPosition = i
                            roomAdapter!!.notifyDataSetChanged()
                        }
                        scrollToRoom(i)
                        roomIndex = i
                        break
                    }
                }
            }
        } else {
            // A new remote is named by formatting brand_tv with the device name for type 1, or the
            // brand name otherwise, after a decoded substring has been removed from it.
            if (device?.type == 1) {
                val s = device?.name?.let {
                    it.replace(StringResolver.decode("",""), "", false)
                }
                (binding as ActivityEditRemoteBinding).inputDeviceName.setText(
                    String.format(
                        getString(R.string.brand_tv),
                        s
                    )
                )
            } else {
                val s = device?.brand?.brandName?.let {
                    it.replace(StringResolver.decode("",""), "", false)
                }
                (binding as ActivityEditRemoteBinding).inputDeviceName.setText(
                    String.format(
                        getString(R.string.brand_tv),
                        s
                    )
                )
            }
            // The celebration title is built from the brand name, with the same substring removed.
            val celebrate = String.format(
                getString(R.string.tv_connected),
                device?.brand?.brandName?.let {
                    it.replace(StringResolver.decode("",""), "", false)
                }
            )
            androidx.appcompat.widget.TextHelpers.setTextChecked(
                "",
                "",
                celebrate,
                (binding as ActivityEditRemoteBinding).celebrateTitle,
                celebrate
            )
            (binding as ActivityEditRemoteBinding).inputDeviceName.requestFocus()
            (binding as ActivityEditRemoteBinding).inputDeviceName.setSelection((binding as ActivityEditRemoteBinding).inputDeviceName.text?.length ?: 0)
        }
        // After recreation the saved model and color win. Otherwise the device's channel info sets
        // them, and blue (0) is used when it has none.
        if (isRestored) {
            modelAdapter!!.selectedIndex = selectedIndex
            (binding as ActivityEditRemoteBinding).recyclerView.scrollToPosition(selectedIndex)
            selectColor(colorIndex)
        } else {
            val channel = device?.channelInfo
            if (channel != null) {
                modelAdapter!!.selectedIndex = channel.model
                (binding as ActivityEditRemoteBinding).recyclerView.scrollToPosition(channel.model)
                selectColor(channel.color)
            } else {
                selectColor(0)
            }
        }
    }

    /**
     * Items at either end are scrolled to directly. A middle item scrolls one step further only
     * when it sits on the first or last visible position, so the neighbour beyond it comes into
     * view. For example, with items 1–3 visible, tapping 3 scrolls to 4. A fully visible middle
     * item causes no scroll.
     */
    fun scrollToRoom(index: Int) {
        val locationList = (binding as ActivityEditRemoteBinding).locationRecycler
        if (index == 0 || index == roomNames.size - 1) {
            locationList.smoothScrollToPosition(index)
            return
        }
        val layoutManager =
            locationList.layoutManager as LinearLayoutManager?
                ?: return
        val firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition()
        if (index == firstVisibleItemIndex) {
            locationList.smoothScrollToPosition(index - 1)
        } else if (index == lastVisibleItemIndex) {
            locationList.smoothScrollToPosition(index + 1)
        }
    }

    /**
     * Clears the shared device so that a later launch cannot pick up this one. It then starts
     * StartupTask with code 3 on a thread and closes the screen.
     */
    fun leaveEditor() {
        StringResolver.decode("","")
        DeviceTypes.editingDevice = null
        StringResolver.decode("","")
        Thread(
            StartupTask(this, 3)
        ).start()

        finish()
    }

    /**
     * The device itself is not saved. After recreation it comes from the shared field or the
     * background load.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(StringResolver.decode("",""), isNewDevice)
        outState.putBoolean(StringResolver.decode("",""), hasExtra)
        if (!TextUtils.isEmpty(deviceName)) {
            outState.putString(StringResolver.decode("",""), deviceName)
        }
        outState.putInt(StringResolver.decode("",""), colorIndex)
        outState.putBoolean(StringResolver.decode("",""), isEditMode)
        outState.putInt(StringResolver.decode("",""), selectedIndex)
        outState.putIntArray(
            StringResolver.decode("","")
            , modelIcons
        )
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // State is restored before super.onCreate, so anything the base class runs during creation
        // already sees these values. An exception is logged, and the fields read so far are kept.
        if (savedInstanceState != null) {
            try {
                isRestored = true
                isNewDevice = savedInstanceState.getBoolean(StringResolver.decode("",""))
                hasExtra = savedInstanceState.getBoolean(StringResolver.decode("",""))
                deviceName = savedInstanceState.getString(StringResolver.decode("",""))
                colorIndex = savedInstanceState.getInt(StringResolver.decode("",""))
                isEditMode = savedInstanceState.getBoolean(StringResolver.decode("",""))
                selectedIndex = savedInstanceState.getInt(StringResolver.decode("",""))

                val modelArray = savedInstanceState.getIntArray(
                    StringResolver.decode("","")
                )
                // A missing array keeps the default of three zero ids.
                if (modelArray != null) {
                    modelIcons = modelArray
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        super.onCreate(savedInstanceState)
        SessionHelper.track(this)
        PermissionHelper.check(this)
    }

    /**
     * The ad placement name comes from StringResolver.decode.
     */
    override fun getAdPlacement(): String {
        return StringResolver.decode("","")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a completed purchase from PayHotBrandActivity, this activity opens
        // WifiRemoteActivity with the device and the launch's string extra, then finishes. Without
        // a device it stays open.
        if (requestCode == PayHotBrandActivity.resultDefault && resultCode == PayHotBrandActivity.resultPurchased) {
            if (device != null) {
                val extra = intent.getStringExtra(EXTRA_STRING)
                WifiRemoteActivity.Launcher2.start4(
                    this, device!!, isNewDevice,
                    true, false, extra
                )
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The page-pause keys depend on device type 1 and the new-device flag, giving three cases
        // that match the pairs used in onResume.
        if (device?.type == 1) {
            if (isNewDevice) {
                PageTracker.getInstance()
                    .onPagePause(StringResolver.decode("",""), StringResolver.decode("",""))
            } else {
                PageTracker.getInstance()
                    .onPagePause(StringResolver.decode("",""), StringResolver.decode("",""))
            }
        } else {
            PageTracker.getInstance()
                .onPagePause(StringResolver.decode("",""), StringResolver.decode("",""))
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume logs one of two events, chosen by whether the device is new, before starting
        // page tracking with the same three-way keys as onPause.
        if (isNewDevice) {
            IntentUtil.logEvent(this, StringResolver.decode(
                "","")
            )
        } else {
            IntentUtil.logEvent(this, StringResolver.decode("",""))
        }
        if (device?.type == 1) {
            if (isNewDevice) {
                PageTracker.getInstance()
                    .onPageResume(StringResolver.decode("",""), StringResolver.decode("",""))
            } else {
                PageTracker.getInstance()
                    .onPageResume(StringResolver.decode("",""), StringResolver.decode("",""))
            }
        } else {
            PageTracker.getInstance()
                .onPageResume(StringResolver.decode("",""), StringResolver.decode("",""))
        }
    }
}
