/*
 * Collects a user's report about a remote-control problem (remote type, TV brand, problem category
 * and optional free text) and either logs it as an analytics event or hands it to a share flow.
 * Values arrive through Launcher's intent extras or from the saved-state bundle in onCreate, are
 * written back in onSaveInstanceState, and drive the views held in a SearchLayoutBinding built by
 * createBinding. initListeners wires everything: a brand picker started for result and read back
 * in onActivityResult, a problem popup whose option listeners receive the activity, and a submit
 * button that validates brand and problem before sending. The handler created in initListeners
 * runs the delayed steps that wait for the soft keyboard to close, so it must exist before the
 * popup or back handling posts to it.
 */
package remote.control.tv.universal.forall.roku.activity

import da.EventLogger
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.Space
import androidx.activity.AppHelpers
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.base.BaseActivity
import app.brands.BrandRepository
import com.google.firebase.storage.FirebaseStorage
import androidx.core.content.ContextCompat
import app.binding.SearchLayoutBinding
import app.dialog.SuccessDialog
import app.feedback.FeedbackLauncher
import image.IntentUtil
import app.integrity.IntegrityGuard
import java.util.ArrayList
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.language.MultiLanguageUtil
import app.listeners.FBLayoutListener
import app.listeners.FbCannotConnectOptionListener
import app.listeners.FbSomethingElseOptionListener
import app.listeners.FbSomethingWrongOptionListener
import app.listeners.FinishOrDismissTask
import app.listeners.ModeClickListener
import app.listeners.PopupDismissListener
import app.listeners.PopupPositionRunnable
import app.listeners.SetFlagAction
import app.listeners.ShareAppInfo
import app.listeners.WindowHeightListener
import model.BrandInfo
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.ad.open_ad.OpenAdManager
import strings.StringResolver
import style.AppStyler
import app.rate.DebouncedClickListener
import app.rate.WeakMessageHandler
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings as ViewFinder

class FBActivity : BaseActivity<ViewBinding>(), WeakMessageHandler.MessageListener {

    /**
     * Selects the remote label used on submit: 2 means the IR label and every other value the
     * Wi-Fi label; defaults to 3 when no extras arrive.
     */
    var remoteType = 3
    /**
     * Picks which analytics event onResume logs; it is only read, never changed, after onCreate.
     */
    var pageType = 0
    /**
     * The chosen problem text; the popup compares it with four string resources to pre-check a
     * radio button, and submit treats empty as not chosen.
     */
    var problem: String? = null
    /**
     * The brand being reported, from the launch extras, saved state or the picker result; its name
     * feeds the brand label, the icon lookup and the logged event.
     */
    var brand: BrandInfo? = null
    var isFromSettings = false
    /**
     * When true, the next onStop returns result code 3 and finishes; it is saved and restored with
     * the other state.
     */
    var finishOnStop = false
    /**
     * Tracks whether the problem popup is open, so a second tap on the problem field dismisses the
     * popup instead of opening another.
     */
    var popupShowing = false
    /**
     * Created in initListeners and cleared in onDestroy; used only to post delayed runnables that
     * wait for the keyboard to close.
     */
    var handler: WeakMessageHandler<FBActivity>? = null
    /**
     * When true, the brand counts as deliberately left out: submit shows no brand error and the
     * picker receives a fixed string instead of the brand name.
     */
    var brandSkipped = false
    /**
     * Height the popup placement compares against the anchor's screen position; it is read here
     * but assigned outside this class.
     */
    var windowHeight = 0
    /**
     * Written when the popup is placed: false on the branch that opens it above the anchor and
     * true on the branch that opens it below.
     */
    var popupAbove = false
    /**
     * The open problem popup, kept so a second tap on the problem field can dismiss it.
     */
    var popupWindow: PopupWindow? = null
    var rootHeight = 0
    /**
     * Starts at -1 and is written as the first part of the analytics value sent when a report has
     * no details.
     */
    var pendingCode = -1
    @JvmField var visible = true

    /**
     * Nothing is sent as a message; the handler serves only postDelayed runnables, so this
     * callback does nothing.
     */
    override fun onMessage(message: Message) {}

    /**
     * Handles the brand picker launched with request code 1; -1 is Activity.RESULT_OK, so a
     * cancelled picker leaves the current brand as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == -1) {
            brandSkipped = false
            // The extra is cast to BrandInfo?, so a missing extras bundle or missing key yields
            // null and resets the brand to the placeholder below.
            val selectedBrand = data?.extras?.getSerializable(StringResolver.resolve("", "")) as BrandInfo?
            brand = selectedBrand
            // A null pick restores the untouched look: title text, hint colour, and both the error
            // label and the brand image hidden (8 is View.GONE).
            if (selectedBrand == null) {
                (binding as SearchLayoutBinding).brandTv.setText(getString(R.string.brand_title))
                (binding as SearchLayoutBinding).brandEmpty.setVisibility(8)
                (binding as SearchLayoutBinding).brandImg.setVisibility(8)
                (binding as SearchLayoutBinding).brandTv.setTextColor(ContextCompat.getColor(this@FBActivity, R.color.touch_tip_color_dark))
            } else {
                // A real pick goes through showBrand, which also hides the brand error.
                showBrand(selectedBrand)
            }
        }
    }

    /**
     * Restores state either from a recreated instance or, on first launch, from the intent extras
     * written by Launcher.start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Fields are filled before super.onCreate, so they already hold their values when the base
        // class's onCreate runs.
        if (savedInstanceState != null) {
            remoteType = savedInstanceState.getInt(StringResolver.resolve("", ""), 3)
            // The fallback of 3 applies only when the key is absent from the saved bundle.
            pageType = savedInstanceState.getInt(StringResolver.resolve("", ""), 3)
            problem = savedInstanceState.getString(StringResolver.resolve("", ""))
            brand = savedInstanceState.getParcelable(StringResolver.resolve("", ""))
            isFromSettings = savedInstanceState.getBoolean(StringResolver.resolve("", ""))
            finishOnStop = savedInstanceState.getBoolean(StringResolver.resolve("", ""))
            brandSkipped = savedInstanceState.getBoolean(StringResolver.resolve("", ""))
        } else {
            finishOnStop = false
            val bundle = intent.extras
            // Bundle.getInt returns 0 for a missing key, so 3 is used only when the intent has no
            // extras at all.
            remoteType = bundle?.getInt(StringResolver.resolve("", "")) ?: 3
            val bundle2 = intent.extras
            pageType = bundle2?.getInt(StringResolver.resolve("", "")) ?: 3
            val bundle3 = intent.extras
            brand = bundle3?.getParcelable(StringResolver.resolve("", ""))
        }
        // After the base setup, the activity's styling is applied and the signature check runs, in
        // that order.
        super.onCreate(savedInstanceState)
        AppStyler.apply(this)
        IntegrityGuard.verifySignature(this)
    }

    /**
     * Pending delayed runnables are dropped so none run against a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * 4 is KeyEvent.KEYCODE_BACK; back is consumed here and routed through the same keyboard-aware
     * exit as the back icon.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == 4) {
            dismissKeyboardOrExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Logs one screen-view event chosen by pageType; values 11 and anything outside 0 to 12 log
     * nothing.
     */
    override fun onResume() {
        super.onResume()
        when (pageType) {
            0 -> EventLogger.logEvent(this, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            1 -> EventLogger.logEvent(this, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            2 -> EventLogger.logEvent(this, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            3 -> EventLogger.logEvent(this, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            4 -> EventLogger.logEvent(this, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            5 -> EventLogger.logEvent(this, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            6 -> EventLogger.logEvent(this, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            7 -> EventLogger.logEvent(this, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            8 -> EventLogger.logEvent(this, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            9 -> EventLogger.logEvent(this, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            10 -> EventLogger.logEvent(this, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            12 -> EventLogger.logEvent(this, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
        }
    }

    /**
     * Writes the same seven values that onCreate reads back when savedInstanceState is not null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(StringResolver.resolve("", ""), pageType)
        outState.putInt(StringResolver.resolve("", ""), remoteType)
        outState.putString(StringResolver.resolve("", ""), problem)
        outState.putParcelable(StringResolver.resolve("", ""), brand)
        outState.putBoolean(StringResolver.resolve("", ""), isFromSettings)
        outState.putBoolean(StringResolver.resolve("", ""), finishOnStop)
        outState.putBoolean(StringResolver.resolve("", ""), brandSkipped)
        super.onSaveInstanceState(outState)
    }

    /**
     * The flag is cleared before finishing, so the result code 3 and finish happen only once per
     * time it is set.
     */
    override fun onStop() {
        super.onStop()
        if (finishOnStop) {
            finishOnStop = false
            setResult(3)
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fb
    }

    override fun initViews() {}

    /**
     * Looks up each required child of the inflated layout in turn; viewId always holds the id most
     * recently looked up, so when a lookup returns null the exception names that view's resource.
     */
    override fun createBinding(): ViewBinding {
        val inflate = layoutInflater.inflate(R.layout.activity_fb, null, false)
        var viewId = R.id.back_iv
        val backIv = ViewFinder.findChildViewById(inflate, viewId) as AppCompatImageView?
        if (backIv != null) {
            viewId = R.id.brand_empty
            val brandEmpty = ViewFinder.findChildViewById(inflate, viewId) as AppCompatTextView?
            if (brandEmpty != null) {
                viewId = R.id.brand_img
                val brandImg = ViewFinder.findChildViewById(inflate, viewId) as ImageView?
                if (brandImg != null) {
                    viewId = R.id.brand_title
                    val brandTitle = ViewFinder.findChildViewById(inflate, viewId) as AppCompatTextView?
                    if (brandTitle != null) {
                        viewId = R.id.brand_tv
                        val brandTv = ViewFinder.findChildViewById(inflate, viewId) as AppCompatTextView?
                        if (brandTv != null) {
                            viewId = R.id.bt_ok_noclick
                            val btOkNoclick = ViewFinder.findChildViewById(inflate, viewId) as AppCompatTextView?
                            if (btOkNoclick != null) {
                                viewId = R.id.content_layout
                                val contentLayout = ViewFinder.findChildViewById(inflate, viewId) as ConstraintLayout?
                                if (contentLayout != null) {
                                    viewId = R.id.feedback_desc
                                    val feedbackDesc = ViewFinder.findChildViewById(inflate, viewId) as AppCompatTextView?
                                    if (feedbackDesc != null) {
                                        viewId = R.id.feedback_icon
                                        val feedbackIcon = ViewFinder.findChildViewById(inflate, viewId) as ImageView?
                                        if (feedbackIcon != null) {
                                            viewId = R.id.input_reason
                                            val inputReason = ViewFinder.findChildViewById(inflate, viewId) as AppCompatEditText?
                                            if (inputReason != null) {
                                                viewId = R.id.more_details_title
                                                val moreDetailsTitle = ViewFinder.findChildViewById(inflate, viewId) as AppCompatTextView?
                                                if (moreDetailsTitle != null) {
                                                    viewId = R.id.nestview
                                                    val nestview = ViewFinder.findChildViewById(inflate, viewId) as NestedScrollView?
                                                    if (nestview != null) {
                                                        viewId = R.id.problem
                                                        val problem = ViewFinder.findChildViewById(inflate, viewId) as AppCompatTextView?
                                                        if (problem != null) {
                                                            viewId = R.id.problem_empty
                                                            val problemEmpty = ViewFinder.findChildViewById(inflate, viewId) as AppCompatTextView?
                                                            if (problemEmpty != null) {
                                                                viewId = R.id.problem_select
                                                                val problemSelect = ViewFinder.findChildViewById(inflate, viewId) as ImageView?
                                                                if (problemSelect != null) {
                                                                    viewId = R.id.problem_title
                                                                    val problemTitle = ViewFinder.findChildViewById(inflate, viewId) as AppCompatTextView?
                                                                    if (problemTitle != null) {
                                                                        viewId = R.id.test_brand
                                                                        val testBrand = ViewFinder.findChildViewById(inflate, viewId) as AppCompatTextView?
                                                                        if (testBrand != null) {
                                                                            viewId = R.id.title
                                                                            val title = ViewFinder.findChildViewById(inflate, viewId) as AppCompatTextView?
                                                                            if (title != null) {
                                                                                viewId = R.id.top_space
                                                                                val topSpace = ViewFinder.findChildViewById(inflate, viewId) as Space?
                                                                                if (topSpace != null) {
                                                                                    // Only some of the views found above are kept in the
                                                                                    // binding; the others must still exist in the layout
                                                                                    // for this point to be reached.
                                                                                    val searchLayoutBinding = SearchLayoutBinding(
                                                                                        (inflate as ConstraintLayout), backIv, brandEmpty,
                                                                                        brandImg, brandTv, btOkNoclick, inputReason,
                                                                                        nestview, problem, problemEmpty, problemSelect,
                                                                                        testBrand
                                                                                    )
                                                                                    StringResolver.resolve("", "")
                                                                                    return searchLayoutBinding
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null, with viewId naming the missing
        // view.
        throw NullPointerException(StringResolver.resolve("", "") + inflate.getResources().getResourceName(viewId))
    }

    /**
     * Fills the views from the current fields and attaches every listener; problem, brand and
     * handler must already be set, because the popup and exit paths read them.
     */
    override fun initListeners() {
        // An empty or null problem shows the hint in the hint colour; a chosen one shows its text
        // in the normal text colour.
        if (TextUtils.isEmpty(problem)) {
            (binding as SearchLayoutBinding).problem.setText(getString(R.string.select_problem_hint))
            (binding as SearchLayoutBinding).problem.setTextColor(ContextCompat.getColor(this, R.color.touch_tip_color_dark))
        } else {
            (binding as SearchLayoutBinding).problem.setText(this.problem)
            (binding as SearchLayoutBinding).problem.setTextColor(ContextCompat.getColor(this, R.color.dark_theme_textColorSecondary))
        }
        // Created here, before any click can post to it; dismissKeyboardOrExit and the popup
        // placement skip their delayed step when it is null.
        this.handler = WeakMessageHandler(this)
        (binding as SearchLayoutBinding).inputReason.setHint(String.format(getString(R.string.please_tell_more_details), StringResolver.resolve("", "")))
        (binding as SearchLayoutBinding).inputReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // 130 is View.FOCUS_DOWN, so each edit scrolls the form to the bottom and keeps the
            // growing text field in view.
            override fun afterTextChanged(s: Editable?) {
                (binding as SearchLayoutBinding).nestview.fullScroll(130)
            }
        })
        (binding as SearchLayoutBinding).backIv.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                dismissKeyboardOrExit()
            }
        })
        // With no brand, only the title text and hint colour are set; the brand image keeps its
        // layout state.
        val brandInfo = this.brand
        if (brandInfo != null) {
            showBrand(brandInfo)
        } else {
            (binding as SearchLayoutBinding).brandTv.setText(getString(R.string.brand_title))
            (binding as SearchLayoutBinding).brandTv.setTextColor(ContextCompat.getColor(this@FBActivity, R.color.touch_tip_color_dark))
        }
        (binding as SearchLayoutBinding).brandTv.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                // A skipped brand sends a fixed string instead of the stored brand name, so the
                // picker is not told about a brand the user set aside.
                val brandName = if (brandSkipped) StringResolver.resolve("", "") else brand?.name
                val intent = Intent(this@FBActivity, BrandListActivity::class.java)
                intent.putExtra(StringResolver.resolve("", ""), isFromSettings)
                intent.putExtra(StringResolver.resolve("", ""), brandName)
                intent.putExtra(StringResolver.resolve("", ""), true)
                // Request code 1 matches the check in onActivityResult.
                startActivityForResult(intent, 1)
            }
        })
        (binding as SearchLayoutBinding).problem.setOnClickListener(object : DebouncedClickListener() {
            // Toggles the problem chooser: a tap while it is open only dismisses it, otherwise it
            // builds a new popup, pre-checks the current choice and places it next to the field.
            override fun onSafeClick(v: View?) {
                if (popupShowing) {
                    popupShowing = false
                    popupWindow?.dismiss()
                    return
                }
                popupShowing = true
                val popupView = LayoutInflater.from(this@FBActivity).inflate(R.layout.layout_not_work, null)
                val notWorkLayout = popupView.findViewById<FrameLayout>(R.id.not_work_layout)!!
                val notWorkButton = popupView.findViewById<RadioButton>(R.id.not_work)!!
                val someButtonsButton = popupView.findViewById<RadioButton>(R.id.some_buttons)!!
                val cannotConnectButton = popupView.findViewById<RadioButton>(R.id.cannot_connect)!!
                val othersButton = popupView.findViewById<RadioButton>(R.id.others)!!
                // Each option row gets its own listener holding all four radio buttons and the
                // activity, so a choice can update the other buttons and the activity's state.
                notWorkLayout.setOnClickListener(ModeClickListener(notWorkButton, someButtonsButton, cannotConnectButton, othersButton, this@FBActivity))
                popupView.findViewById<FrameLayout>(R.id.some_buttons_layout)!!.setOnClickListener(
                    FbSomethingWrongOptionListener(notWorkButton, someButtonsButton, cannotConnectButton, othersButton, this@FBActivity)
                )
                popupView.findViewById<FrameLayout>(R.id.cannot_connect_layout)!!.setOnClickListener(
                    FbCannotConnectOptionListener(notWorkButton, someButtonsButton, cannotConnectButton, othersButton, this@FBActivity)
                )
                popupView.findViewById<FrameLayout>(R.id.others_layout)!!.setOnClickListener(
                    FbSomethingElseOptionListener(notWorkButton, someButtonsButton, cannotConnectButton, othersButton, this@FBActivity)
                )
                val popupWindow = PopupWindow(popupView)
                // -2 is WRAP_CONTENT for both width and height, so the popup takes the size
                // measured below.
                popupWindow.setWidth(-2)
                popupWindow.setHeight(-2)
                popupWindow.setFocusable(true)
                popupWindow.setOutsideTouchable(true)
                // A non-null background, here transparent, is what lets outside touches dismiss a
                // PopupWindow on older Android versions.
                val shapeDrawable = ShapeDrawable(OvalShape())
                shapeDrawable.getPaint().setColor(resources.getColor(android.R.color.transparent))
                popupWindow.setBackgroundDrawable(shapeDrawable)
                this@FBActivity.popupWindow = popupWindow
                this@FBActivity.popupWindow?.setOnDismissListener(PopupDismissListener(this@FBActivity))
                // Pre-checks the button whose string matches the stored problem; a problem
                // matching none of the four strings leaves all unchecked.
                if (this@FBActivity.problem == this@FBActivity.getString(R.string.not_work_at_all)) {
                    notWorkButton.setChecked(true)
                } else if (this@FBActivity.problem == this@FBActivity.getString(R.string.somthing_wrong)) {
                    someButtonsButton.setChecked(true)
                } else if (this@FBActivity.problem == this@FBActivity.getString(R.string.cannot_connect)) {
                    cannotConnectButton.setChecked(true)
                } else if (this@FBActivity.problem == this@FBActivity.getString(R.string.something_else)) {
                    othersButton.setChecked(true)
                }
                val first = (binding as SearchLayoutBinding).problem
                val iv = (binding as SearchLayoutBinding).problemSelect
                val windowHeight = this@FBActivity.windowHeight
                val popupLocation = IntArray(2)
                val anchorLocation = IntArray(2)
                first.getLocationOnScreen(anchorLocation)
                val anchorHeight = first.getHeight()
                val screenWidth = AppHelpers.screenWidth(first.getContext())
                // Measuring with 0, which is MeasureSpec.UNSPECIFIED, gives the popup's natural
                // size before it is shown, which the placement math needs.
                popupView.measure(0, 0)
                val measuredHeight = popupView.getMeasuredHeight()
                val measuredWidth = popupView.getMeasuredWidth()
                // true when there is not enough room below the anchor, so the popup opens above it
                val booleanRef = Ref.BooleanRef()
                // Worked example: windowHeight 2000, anchor top 1500, anchor height 100 and popup
                // height 500 leave 2000 - 1500 - 100 = 400 px below, which is less than 500, so
                // the popup opens above.
                booleanRef.element = windowHeight - anchorLocation[1] - anchorHeight < measuredHeight
                val inputMethodManager = this@FBActivity.getSystemService(StringResolver.resolve("", "")) as InputMethodManager
                val isRtl = MultiLanguageUtil.isRtlLanguage(this@FBActivity)
                // In right-to-left languages the popup sits at the left edge; otherwise it is
                // right-aligned, for example x = 1080 - 400 = 680 on a 1080 px screen with a 400
                // px popup.
                if (isRtl) {
                    popupLocation[0] = 0
                } else {
                    popupLocation[0] = screenWidth - measuredWidth
                }
                // If the popup must open above while the keyboard is up, the keyboard is hidden
                // first and placement moves to PopupPositionRunnable after 200 ms, with all
                // measured values handed over, so it is positioned once the keyboard is out of the
                // way.
                if (booleanRef.element && inputMethodManager.isActive()) {
                    val manager = inputMethodManager
                    manager.hideSoftInputFromWindow(this@FBActivity.getCurrentFocus()?.getApplicationWindowToken(), 0)
                    val messageHandler: WeakMessageHandler<FBActivity>? = this@FBActivity.handler
                    if (messageHandler != null) {
                        messageHandler.postDelayed(
                            PopupPositionRunnable(booleanRef, this@FBActivity, anchorLocation, anchorHeight, measuredHeight, first, popupLocation, iv, popupWindow),
                            200
                        )
                        return
                    }
                    return
                }
                if (booleanRef.element) {
                    // Places the popup's bottom 10 dp above the anchor; with the numbers above, y
                    // = 1500 - 500 - dp_10.
                    popupLocation[1] = anchorLocation[1] - measuredHeight - resources.getDimensionPixelOffset(R.dimen.dp_10)
                    this@FBActivity.popupAbove = false
                    // Turns the arrow to -180 degrees around its own centre (type 1 is
                    // RELATIVE_TO_SELF, pivot 0.5); fillAfter keeps it turned after the 300 ms
                    // animation.
                    val rotateAnimation = RotateAnimation(0f, -180f, 1, 0.5f, 1, 0.5f)
                    rotateAnimation.setDuration(300)
                    rotateAnimation.setFillAfter(true)
                    iv.startAnimation(rotateAnimation)
                } else {
                    // Places the popup directly under the anchor and turns the arrow the opposite
                    // way.
                    popupLocation[1] = anchorLocation[1] + anchorHeight
                    this@FBActivity.popupAbove = true
                    val rotateAnimation2 = RotateAnimation(0f, 180f, 1, 0.5f, 1, 0.5f)
                    rotateAnimation2.setDuration(300)
                    rotateAnimation2.setFillAfter(true)
                    iv.startAnimation(rotateAnimation2)
                }
                // 8388659 is Gravity.TOP | Gravity.START, so the computed x and y are offsets from
                // the window's top-start corner.
                popupWindow.showAtLocation(first, 8388659, popupLocation[0], popupLocation[1])
            }
        })
        val txt_descr = (binding as SearchLayoutBinding).btOkNoclick
        val submitText = getString(R.string.five_stars_submit)
        val locale = Locale.getDefault()
        // The submit label is shown in upper case for the default locale.
        val upperText = android.support.v4.media.session.TextPieces.upperCaseChecked("", "", locale, submitText, locale)
        androidx.appcompat.widget.TextHelpers.setTextChecked("", "", upperText, txt_descr, upperText)
        txt_descr.setOnClickListener(object : DebouncedClickListener() {
            // Validates before sending: the brand error shows only when the brand is not skipped
            // and has an empty name, and the problem error shows when no problem is chosen.
            override fun onSafeClick(v: View?) {
                if (!brandSkipped) {
                    if (TextUtils.isEmpty(brand?.name)) {
                        (binding as SearchLayoutBinding).brandEmpty.setVisibility(0)
                    } else {
                        (binding as SearchLayoutBinding).brandEmpty.setVisibility(8)
                    }
                } else {
                    (binding as SearchLayoutBinding).brandEmpty.setVisibility(8)
                }
                if (TextUtils.isEmpty(problem)) {
                    (binding as SearchLayoutBinding).problemEmpty.setVisibility(0)
                } else {
                    (binding as SearchLayoutBinding).problemEmpty.setVisibility(8)
                }
                // Proceeds only when both error labels are GONE, that is, when both checks above
                // passed.
                if ((binding as SearchLayoutBinding).brandEmpty.getVisibility() == 8 && (binding as SearchLayoutBinding).problemEmpty.getVisibility() == 8) {
                    val mode: String?
                    if (remoteType == 2) {
                        mode = getString(R.string.ir_remote)
                    } else {
                        mode = getString(R.string.wifi_remote)
                    }
                    // With no free text, the report is only logged and a success dialog is shown;
                    // dismissing the dialog closes the screen.
                    if (TextUtils.isEmpty((binding as SearchLayoutBinding).inputReason.getText().toString())) {
                        val eventName = StringResolver.resolve("", "")
                        val sb = StringBuilder("")
                        // The event value joins pendingCode, a remote-type label and the brand
                        // name with underscores, for example 2, the IR label and brand "B" give
                        // "2_<label>_B"; a null brand name appends "null".
                        sb.append(pendingCode).append('_').append(
                            if (remoteType == 2) StringResolver.resolve("", "")
                            else StringResolver.resolve("", "")
                        ).append('_').append(brand?.name)
                        EventLogger.logEvent(this@FBActivity, eventName, sb.toString())
                        SuccessDialog.Factory.create(this@FBActivity, object : SuccessDialog.DismissListener {
                            override fun onDismiss2() {
                                finish()
                            }
                        }).show()
                        return
                    }
                    // Builds a four-line report of labelled lines: remote mode, the brand label
                    // text, the problem label text and the typed details.
                    val sb2 = StringBuilder()
                    sb2.append(StringResolver.resolve("", "")).append(mode).append('\n').append(StringResolver.resolve("", ""))
                        .append((binding as SearchLayoutBinding).brandTv.getText()).append('\n')
                        .append(StringResolver.resolve("", ""))
                        .append((binding as SearchLayoutBinding).problem.getText()).append('\n').append(
                            StringResolver.resolve("", "")
                        ).append((binding as SearchLayoutBinding).inputReason.getText().toString())
                    // Open ads are switched off before the share flow starts.
                    OpenAdManager.adEnabled = false
                    val shareAppInfo = ShareAppInfo()
                    // The share flow receives the report text, an empty string, an empty
                    // attachment list and a SetFlagAction bound to this activity.
                    shareAppInfo.shareInfo(this@FBActivity, FeedbackLauncher(this@FBActivity,
                        shareAppInfo, sb2.toString(), "", ArrayList<android.net.Uri>(),
                        SetFlagAction(this@FBActivity)
                    ))
                }
            }
        })
        (binding as SearchLayoutBinding).nestview.getViewTreeObserver().addOnGlobalLayoutListener(
            FBLayoutListener(
                this@FBActivity
            )
        )
        // The whole window's layout changes are reported to WindowHeightListener together with
        // this activity.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(WindowHeightListener(this@FBActivity))
    }

    /**
     * Shared by the back key and the back icon: with the keyboard active it hides the keyboard and
     * posts FinishOrDismissTask after 50 ms, otherwise it finishes at once.
     */
    fun dismissKeyboardOrExit() {
        val inputMethodManager = this@FBActivity.getSystemService(StringResolver.resolve("", "")) as InputMethodManager
        // InputMethodManager.isActive() with no argument reports whether any view in the app is
        // active in the input method.
        if (inputMethodManager.isActive) {
            val manager = inputMethodManager
            manager.hideSoftInputFromWindow(this@FBActivity.getCurrentFocus()?.getApplicationWindowToken(), 0)
            val handler: WeakMessageHandler<FBActivity>? = this@FBActivity.handler
            if (handler != null) {
                handler.postDelayed(FinishOrDismissTask(this@FBActivity, 0), 50)
                return
            }
            return
        }
        finish()
    }

    /**
     * Shows a brand's name and icon, trying sources in order: a bundled icon from BrandRepository,
     * then a logo URL with one of two prefixes loaded directly, then any other non-empty logo path
     * read from Firebase Storage, and finally the loading placeholder.
     */
    fun showBrand(newBrand: BrandInfo?) {
        var iconRes = 0
        if (!TextUtils.isEmpty(newBrand?.name)) {
            // The repository singleton is created on first use; the icon lookup runs only for a
            // non-empty name, which makes the !! on the name hold.
            if (BrandRepository.instance == null) {
                BrandRepository.instance = BrandRepository()
            }
            iconRes = BrandRepository.instance!!
                .getBrandIconRes(newBrand?.name!!)
        }
        // A resource id above 0 means a bundled icon exists, and no logo loading is attempted.
        if (iconRes > 0) {
            (binding as SearchLayoutBinding).brandImg.setImageResource(iconRes)
        } else {
            val logoUrl = newBrand?.logoUrl
            if (logoUrl != null && logoUrl.startsWith(StringResolver.resolve("", "")) ||
                    logoUrl != null && logoUrl.startsWith(StringResolver.resolve("", ""))
            ) {
                IntentUtil
                    .loadImage(this@FBActivity, logoUrl).placeholder(R.drawable.ic_logo_brand_loading)
                    .into((binding as SearchLayoutBinding).brandImg)
            } else if (!TextUtils.isEmpty(logoUrl)) {
                // A logo path that Firebase Storage cannot turn into a reference throws here, and
                // the catch shows the placeholder instead.
                try {
                    val gsReference = FirebaseStorage.getInstance().reference.child(logoUrl!!)
                    IntentUtil
                        .loadStorageImage(this@FBActivity, gsReference).placeholder(R.drawable.ic_logo_brand_loading)
                        .into((binding as SearchLayoutBinding).brandImg)
                } catch (unused: Exception) {
                    (binding as SearchLayoutBinding).brandImg.setImageResource(R.drawable.ic_logo_brand_loading)
                }
            } else {
                (binding as SearchLayoutBinding).brandImg.setImageResource(R.drawable.ic_logo_brand_loading)
            }
        }
        (binding as SearchLayoutBinding).brandTv.setText(newBrand?.name)
        // An empty name hides the image; any brand shown through this method also clears the brand
        // error and uses the normal text colour.
        if (TextUtils.isEmpty(newBrand?.name)) {
            (binding as SearchLayoutBinding).brandImg.setVisibility(8)
        } else {
            (binding as SearchLayoutBinding).brandImg.setVisibility(0)
        }
        (binding as SearchLayoutBinding).brandEmpty.setVisibility(8)
        (binding as SearchLayoutBinding).brandTv.setTextColor(ContextCompat.getColor(this@FBActivity, R.color.dark_theme_textColorSecondary))
    }

    /**
     * Builds the launch intent with remoteType, pageType and brand in its extras, the values
     * onCreate reads on first creation.
     */
    object Launcher {
        @JvmStatic
        fun start(
            context: Activity,
            remoteType: Int,
            pageType: Int,
            brand: BrandInfo?
        ) {
            val intent = Intent(context, FBActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(StringResolver.resolve("", ""), remoteType)
            bundle.putInt(StringResolver.resolve("", ""), pageType)
            bundle.putParcelable(StringResolver.resolve("", ""), brand)
            intent.putExtras(bundle)
            // Started for result with request code 2, so the caller can receive the result code 3
            // set in onStop.
            context.startActivityForResult(intent, 2)
        }

        /** The same as [start], under the name some callers use. */
        @JvmStatic
        fun launch(context: Activity, remoteType: Int, pageType: Int, brand: BrandInfo?) =
            start(context, remoteType, pageType, brand)
    }

    /**
     * Launcher2 refers to the same Launcher object, so calls through either name behave the same.
     */
    companion object {
        /** The launcher, under the name some callers use. */
        @JvmField
        val Launcher2 = Launcher
    }
}
