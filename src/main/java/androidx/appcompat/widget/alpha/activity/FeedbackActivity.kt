/*
 * Runs a feedback screen where the user picks reason tags, types a description and attaches photos
 * from the camera or gallery. The config class, the reason list and the dark flag all come from
 * intent extras. Photo taps reach showSelectDialog through PhotoMenuListener. Camera and gallery
 * results come back in onActivityResult, which passes the list and the new uri to UriCopyTask on a
 * background thread, and changes uriList only when that task reports success. selectedIndex links
 * a replace request to the photo slot being edited. Reason states, uris and the pending camera uri
 * are saved in the instance-state bundle so they survive recreation.
 */
package androidx.appcompat.widget.alpha.activity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import remote.control.tv.universal.forall.roku.provider.MyFileProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import ui.clicks.BottomDialog
import ui.clicks.ClickHandler
import ui.clicks.ClickRouter
import feedback.reason.ClickListener2
import feedback.FeedbackConfig
import feedback.PhotoAdapter
import feedback.reason.ReasonAdapter
import feedback.reason.ReasonType
import app.feedback2.FeedbackTextWatcher
import app.feedback2.GridSpacingDecoration
import app.feedback2.ImagePickerListener
import app.feedback2.MultiClickListener
import app.feedback2.UriCopyTask
import remote.control.tv.universal.forall.roku.R
import java.io.File
import java.util.Locale
import kotlin.concurrent.thread
import kotlin.math.roundToInt

class FeedbackActivity : AppCompatActivity() {

    /**
     * Instantiates the class passed in the "adapter" extra through its public no-argument
     * constructor. If construction throws, or the instance is not a FeedbackConfig, a default
     * FeedbackConfig() is used instead.
     */
    private val configProvider: FeedbackConfig by lazy {
        val configClass = intent.getSerializableExtra("adapter") as Class<*>
        val instance = try {
            configClass.getConstructor().newInstance() as? FeedbackConfig
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        instance ?: FeedbackConfig()
    }

    /**
     * Slot in uriList that a replace request targets, or -1 for none. Only setSelectedIndex sets
     * it to a valid index, and it decides whether a returned photo replaces a slot or is appended.
     */
    private var selectedIndex = -1 // 记录点击的图片索引

    private val isDark: Boolean by lazy {
        intent.getBooleanExtra("isDark", false)
    }

    private val inputReason: EditText by lazy { findViewById<EditText>(R.id.input_reason)!! }
    private val btOk: TextView by lazy { findViewById<TextView>(R.id.bt_ok)!! }
    private val btOkNoClick: TextView by lazy { findViewById<TextView>(R.id.bt_ok_noclick)!! }

    private val rvReason: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_reason)!! }
    /**
     * The reasons come from the "reasonList" extra, and every selection change re-evaluates the
     * submit button.
     */
    private val reasonAdapter by lazy {
        ReasonAdapter(
            isRtl = isRtl(),
            reasons = intent.getSerializableExtra("reasonList") as ArrayList<ReasonType>,
            onSelectChange = { updateSubmitState() }
        )
    }

    private val photoRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.photo_recyclerview)!! }
    /**
     * Built on uriList and public, so PhotoMenuListener can edit the list and refresh the grid.
     */
    val uriAdapter by lazy {
        PhotoAdapter(
            this,
            isDark,
            isRtl(),
            uriList,
            getFeedbackConfig(),
            PhotoMenuListener(this)
        )
    }

    /**
     * Add and replace flows use separate codes. Both camera codes resolve to takePhotoUri, and
     * both album codes read the result intent's data.
     */
    private val REQUEST_CODE_TAKE_PHOTO = 1001 // 拍照
    private val REQUEST_CODE_ALBUM = 1002 // 相册
    private val REQUEST_CODE_REPLACE_PHOTO = 1003 // 拍照
    private val REQUEST_CODE_REPLACE_ALBUM = 1004 // 相册

    /**
     * Matches the lowercased language of the primary locale against Persian, Arabic, Hebrew (old
     * code "iw") and Urdu. Any failure counts as not RTL.
     */
    private val isRtlLanguage: Boolean by lazy {
        try {
            val lang = resources.configuration.locale.language
            when (lang.lowercase(Locale.getDefault())) {
                "fa", "ar", "iw", "ur" -> true
                else -> false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }
    private val supportsRtlFlag: Boolean by lazy {
        applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL == ApplicationInfo.FLAG_SUPPORTS_RTL
    }

    /**
     * True only for an RTL language when the manifest lacks the supportsRtl flag; the activity
     * then mirrors the layout itself. For example, Arabic with the flag set returns false and the
     * normal layout is used.
     */
    fun isRtl(): Boolean {
        return isRtlLanguage && !supportsRtlFlag
    }

    val uriList = ArrayList<Uri>()

    /**
     * Content uri of the file the camera app writes to. It is set before the camera starts and
     * saved in instance state, because the activity may be recreated while the camera is open.
     */
    private var takePhotoUri: Uri? = null

    /**
     * Checked in onStop, where true finishes the activity with the submit result.
     */
    private var pendingFinish: Boolean = false

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    // 相册或拍照回调
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val uri: Uri? = when (requestCode) {
                REQUEST_CODE_TAKE_PHOTO -> takePhotoUri
                REQUEST_CODE_ALBUM -> data?.data
                REQUEST_CODE_REPLACE_PHOTO -> takePhotoUri
                REQUEST_CODE_REPLACE_ALBUM -> data?.data
                else -> null
            }

            // An unknown request code or a gallery result without data ends here and adds nothing.
            if (uri == null) return

            // Replacement needs both a replace code and a selectedIndex still inside the list;
            // otherwise the uri is appended. Example: list [a,b,c], selectedIndex 1, REPLACE_ALBUM
            // gives [a,c] to the task, and success sets uriList[1] to the new uri.
            val isReplaceEdit =
                (requestCode == REQUEST_CODE_REPLACE_PHOTO || requestCode == REQUEST_CODE_REPLACE_ALBUM)
                        && selectedIndex in 0 until uriList.size

            // For a replacement, a copy without the old entry is passed so the live list stays
            // untouched until success. For an add, the live list itself is passed.
            val list =  if (isReplaceEdit) ArrayList(uriList) else uriList

            if (isReplaceEdit) {
                list.removeAt(selectedIndex)
            }

            // On a false result, a toast reports the limit of 20 instead of changing the list.
            thread(block = UriCopyTask(this@FeedbackActivity, list, uri) {
                if (it) {
                    // Re-checks the index, because uriList may have changed while the copy ran.
                    if (isReplaceEdit && selectedIndex in 0 until uriList.size) {
                        uriList[selectedIndex] = uri
                    } else {
                        uriList.add(uri)
                    }
                    uriAdapter.notifyDataSetChanged()
                    updateSubmitState()
                } else {
                    Toast.makeText(
                        this@FeedbackActivity,
                        getString(R.string.fb_exceed_x_limit, "20"),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        } else {
            // A cancelled or failed pick clears the pending replace slot.
            setSelectedIndex(-1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Forces the lazy config load before the theme and views are set up.
        getFeedbackConfig()

        val isDark: Boolean = this.isDark
        val themeId = if (isDark) R.style.fb_DarkTheme else R.style.fb_LightTheme

        // Applied before super.onCreate and setContentView so the inflated views pick up the dark
        // or light style.
        setTheme(themeId)
        super.onCreate(savedInstanceState)
        setContentView(if (isRtl()) R.layout.fb_activity_feedback_rtl else R.layout.fb_activity_feedback)
        try {
            // Reads three attributes from the chosen style; getColor/getBoolean indexes 0 to 2
            // follow this array order. Any failure leaves the system bar colours unchanged.
            val typedArray = obtainStyledAttributes(
                themeId, intArrayOf(
                    R.attr.fb_pagebgcolor,
                    R.attr.fb_isStatusTextBlack,
                    R.attr.fb_navigationBarColor
                )
            )
            val backgroundColor = typedArray.getColor(0, 0)
            val isStatusTextBgBlack = typedArray.getBoolean(1, false)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.window.statusBarColor = backgroundColor
            if (isStatusTextBgBlack) {
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }

            window.navigationBarColor = typedArray.getColor(2, 0)

            typedArray.recycle()
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        pendingFinish = false

        // The minimum length shown in the hint. It must stay equal to the 6 checked in
        // updateSubmitState.
        val input = "6"
        inputReason.hint = getString(R.string.fb_please_tell_more).format(input)
        inputReason.addTextChangedListener(FeedbackTextWatcher(this))

        rvReason.run {
            val layoutManager = FlexboxLayoutManager(this@FeedbackActivity).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = if (isRtl()) JustifyContent.FLEX_END else JustifyContent.FLEX_START
            }
            setLayoutManager(layoutManager)
            this@run.adapter = reasonAdapter
            // Posted so the width is read after layout. Item width is width minus twice the start
            // padding minus twice the small margin, clamped at 0; e.g. 1080 - 64 - 32 = 984.
            post {
                val w = rvReason?.width ?: return@post
                val p = rvReason?.paddingStart ?: return@post
                val margin = resources.getDimension(R.dimen.fb_margin_small)
                reasonAdapter.setItemWidth((w - p * 2 - margin * 2).roundToInt().coerceAtLeast(0))
            }
        }

        // Photos show in a three-column grid.
        photoRecyclerView.layoutManager = GridLayoutManager(this, 3)
        photoRecyclerView.addItemDecoration(GridSpacingDecoration(this))
        photoRecyclerView.adapter = uriAdapter

        updateSubmitState()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always closes without the submit result code.
            finishActivity(false)
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // 40 is the camera request code used in launchCamera. When granted, the camera
            // restarts as a fresh add (-1), since the original slot index is not kept.
            40 -> if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera(-1)
                } else {
                    //用户勾选了不再询问
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        val intentExt = Intent()
                        intentExt.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intentExt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intentExt.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        intentExt.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        intentExt.data = Uri.fromParts("package", packageName, null)
                        startActivity(intentExt)
                    }
                }
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Keys here must match the ones written in onSaveInstanceState.
        val str = savedInstanceState.getSerializable("reasonStateList")
        if (str != null) {
            try {
                reasonAdapter.reasons = ArrayList(str as ArrayList<ReasonType>)
                reasonAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val uris = savedInstanceState.getSerializable("uriList")
        if (uris != null) {
            try {
                val list = uris as ArrayList<Uri>
                // Clearing and refilling the adapter's list keeps the same list object instead of
                // replacing it.
                uriAdapter.uriList.clear()
                uriAdapter.uriList.addAll(list)
                uriAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val pendingUri = savedInstanceState.getParcelable<Uri>("takePhotoUri")
        if (pendingUri != null) {
            takePhotoUri = pendingUri
        }

        // Restored photos can change whether submit is allowed.
        updateSubmitState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("reasonStateList", reasonAdapter.reasons)
        outState.putSerializable("uriList", uriList)
        val pendingUri: Uri? = takePhotoUri
        if (pendingUri != null) {
            outState.putParcelable("takePhotoUri", pendingUri)
        }
    }

    override fun onStop() {
        super.onStop()
        // Reset before finishing so a later onStop cannot finish twice.
        if (pendingFinish) {
            pendingFinish = false
            finishActivity(true)
        }
    }

    private fun finishActivity(isSubmited: Boolean) {
        if (isSubmited) {
            // 602 marks a submitted feedback. Without it the caller gets the default result.
            setResult(602)
        }
        finish()
    }

    private fun getFeedbackConfig(): FeedbackConfig {
        return configProvider
    }

    /**
     * index -1 means add a new photo; a valid index means replace that slot.
     */
    fun launchCamera(index: Int) {
        var needRequestPermission = true
        // True when the manifest requests CAMERA. If it is declared but not granted, permission is
        // requested with code 40 and this returns; onRequestPermissionsResult relaunches. If it is
        // not declared, the capture intent starts straight away.
        val hasDeclarePermissionOnManifest = try {
            val packageInfo = packageManager
                .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            val permissionList = packageInfo.requestedPermissions
            permissionList != null && permissionList.indexOf(Manifest.permission.CAMERA) >= 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (hasDeclarePermissionOnManifest) {
            Log.d("feedback", "has declare CAMERA permission in AndroidManifest.")
            val hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
            if (!hasPermission) {
                val permission = Manifest.permission.CAMERA
                try {
                    ActivityCompat.requestPermissions(this, arrayOf(permission), 40)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                needRequestPermission = false
            }
            if (needRequestPermission) {
                return
            }
        } else {
            Log.d("feedback", "no CAMERA permission in AndroidManifest.")
        }


        var fileUri: Uri? = null
        try {
            // This authority must match a FileProvider declared for the package, or getUriForFile
            // throws and no camera is launched.
            val authority = applicationInfo.packageName + ".fb.fileprovider"
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            // The cache folder lives in the files dir of the context returned by
            // MyFileProvider.getDeviceProtectedContext.
            val cameraFilePath = MyFileProvider.getDeviceProtectedContext(this).filesDir.absolutePath + "/fb_image_cache/"
            val file = File(cameraFilePath)
            if (!file.exists()) {
                file.mkdirs()
                if (!file.isDirectory) {
                    file.mkdirs()
                }
            }
            val filePath = file.absolutePath
            // A millisecond timestamp gives each capture its own file name.
            val cameraFileName = System.currentTimeMillis().toString() + ".jpg"
            val cameraFile = File(filePath, cameraFileName)
            fileUri = FileProvider.getUriForFile(this, authority, cameraFile)

            // Lets the camera app write into the provider uri passed as EXTRA_OUTPUT.
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, authority, cameraFile))

            try {
                // setSelectedIndex also records the slot that onActivityResult will replace.
                val requestCode = if (setSelectedIndex(index)) REQUEST_CODE_REPLACE_PHOTO else REQUEST_CODE_TAKE_PHOTO
                startActivityForResult(captureIntent, requestCode)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Stored even when startActivityForResult failed. It stays null if an exception came
        // before getUriForFile.
        this@FeedbackActivity.takePhotoUri = fileUri
    }

    fun setSelectedIndex(index: Int): Boolean {
        // Any index outside the list, including -1, stores -1 and returns false. For example, size
        // 2 with index 2 gives -1 and false.
        val validIndex = index.takeIf { it in 0 until uriList.size }
        this@FeedbackActivity.selectedIndex = validIndex ?: -1
        return validIndex != null
    }

    fun updateSubmitState() {
        val hasPhoto = uriList.isNotEmpty()
        // Counts characters after trimming, so "  hello " is 5 and is not enough without a photo.
        val isInputReady = inputReason.text.trim().length >= 6

        // State 2 shows the clickable button; state 1 shows the non-clickable placeholder.
        when (if (hasPhoto or isInputReady) 2 else 1) {
            0 -> {
                // 不显示
                btOkNoClick.visibility = View.GONE
                btOk.visibility = View.GONE
            }

            1 -> {
                // 可以显示，但不可点击
                btOkNoClick.visibility = View.VISIBLE
                btOk.visibility = View.GONE
            }

            2 -> {
                // 可以显示，可点击
                btOkNoClick.visibility = View.GONE
                btOk.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    companion object {
        // 显示图片菜单（拍照/相册/删除）
        fun showSelectDialog(
            activity: FeedbackActivity,
            isEditPhotoMenu: Boolean,
            index: Int
        ) {
            //隐藏键盘
            try {
                // Hides the keyboard from the reason field so the bottom dialog is not covered.
                val view = activity.inputReason
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            } catch (e: Exception) {
                e.printStackTrace()
            }


            // Carries the photo index, so the picked option knows which slot to replace.
            val itemListener = ImagePickerListener(activity, index)
            val dialog =  BottomDialog(activity, itemListener)

            val dialogView = LayoutInflater.from(dialog.context)
                .inflate(R.layout.fb_dialog_select, null).apply {
                    findViewById<TextView>(R.id.tv_capture)?.setOnClickListener(MultiClickListener(dialog, 1))
                    findViewById<TextView>(R.id.tv_browser)?.setOnClickListener(ClickRouter(dialog, 0))
                    findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(ClickHandler(dialog, 0))
                    // The delete row only appears in the edit menu. The add menu also hides the
                    // divider above it.
                    findViewById<TextView>(R.id.tv_delete)!!.run {
                        visibility = if (isEditPhotoMenu) View.VISIBLE else View.GONE
                        if (isEditPhotoMenu) {
                            setOnClickListener(ClickListener2(dialog, 1))
                        } else {
                            this@apply.findViewById<View>(R.id.delete_line)?.visibility = View.GONE
                        }
                    }
                }

            dialog.setView(dialogView)
           dialog.show()
        }
    }
}
