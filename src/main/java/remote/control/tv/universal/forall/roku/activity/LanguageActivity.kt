/*
 * Shows a scrollable list of languages, each paired with a flag drawable, with the current choice
 * marked and scrolled into view. onCreate paints the status bar black and runs shared setup
 * helpers. createBinding inflates the layout and checks that every required view exists before
 * building the binding. initListeners casts `binding` to ActivityLanguageBinding, so it depends on
 * createBinding having produced that type; it then sets up the back button, the adapter and the
 * dividers. onResume logs a screen view and re-enables immersive mode each time the screen
 * returns.
 */
package remote.control.tv.universal.forall.roku.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import remote.control.tv.universal.forall.roku.R
import app.rate.ImmersiveMode
import app.rate.DebouncedClickListener
import adapter.NativeAd2
import app.base.BaseActivity
import databinding.ActivityLanguageBinding
import app.language.MultiLanguageUtil
import app.lifecycle.CallbackAdapter
import helper.ActivityHelper
import analytics.AnalyticsInitializer
import tracking.IntentUtil
import strings.StringResolver

class LanguageActivity : BaseActivity<ViewBinding>() {
    /**
     * Position of the current language in the list. initListeners overwrites it with the stored
     * choice and uses it both as the adapter's initial selection and as the scroll target.
     */
    var selectedIndex = 0

    /**
     * Thirteen flag drawables, handed to the adapter together with
     * MultiLanguageUtil.getLanguageNames(), so adding or reordering a language means editing both
     * lists.
     */
    val languageFlags = intArrayOf(
        R.drawable.ic_language_pt,
        R.drawable.ic_language_es,
        R.drawable.ic_language_tr,
        R.drawable.ic_language_id,
        R.drawable.ic_language_en,
        R.drawable.ic_language_ro,
        R.drawable.ic_language_fr,
        R.drawable.ic_language_ar,
        R.drawable.ic_language_de,
        R.drawable.ic_language_it,
        R.drawable.ic_language_ko,
        R.drawable.ic_language_ru,
        R.drawable.ic_language_ja
    )


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val color = resources.getColor(R.color.black)
        val window = this.window
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the statusBarColor assignment on the
        // next line to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        // A plain assignment replaces any system UI visibility flags set earlier; it does not add
        // to them.
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        ActivityHelper.setup(this)
        AnalyticsInitializer.init(this)
    }


    override fun initViews() {

    }

    override fun getLayoutId(): Int = R.layout.activity_language

    // Inflates the layout and fails with the id of the first required view that is missing.
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_language, null, false)
        // `id` always holds the id of the view being checked, so when a lookup fails it names the
        // missing view; for example, if R.id.back is absent the loop of checks stops there and the
        // exception reports that resource.
        var id = R.id.ad_bottom
        val adBottom = ViewBindings.findChildViewById<View>(view, R.id.ad_bottom)
        if (adBottom != null) {
            id = R.id.ad_card
            if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.ad_card) != null) {
                id = R.id.ad_loading_view
                if (ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.ad_loading_view) != null) {
                    id = R.id.back
                    val back = ViewBindings.findChildViewById<ImageView>(view, R.id.back)
                    if (back != null) {
                        id = R.id.card_layout
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.card_layout) != null) {
                            id = R.id.ll_image
                            val llImage = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_image)
                            if (llImage != null) {
                                id = R.id.ok
                                val ok = ViewBindings.findChildViewById<ImageView>(view, R.id.ok)
                                if (ok != null) {
                                    id = R.id.recycler_view
                                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                                    if (recyclerView != null) {
                                        id = R.id.status_bar
                                        val statusBar = ViewBindings.findChildViewById<View>(view, R.id.status_bar)
                                        if (statusBar != null) {
                                            id = R.id.test
                                            val test = ViewBindings.findChildViewById<TextView>(view, R.id.test)
                                            if (test != null) {
                                                id = R.id.title_text
                                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_text) != null) {
                                                    // The root must be a ConstraintLayout or this cast
                                                    // throws; ad_card, ad_loading_view, card_layout and
                                                    // title_text are checked for presence but are not
                                                    // passed to the binding.
                                                    val root = view as ConstraintLayout
                                                    val languageBinding = ActivityLanguageBinding(
                                                        root, adBottom, back, llImage, ok,
                                                        recyclerView, statusBar, test
                                                    )
                                                    StringResolver.decode("", "")
                                                    return languageBinding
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
        // getResourceName returns the "package:type/entry" form, so the message ends with
        // something like ":id/back".
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.decode("", "") + resourceName)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initListeners() {
        (binding as ActivityLanguageBinding).back.visibility = View.VISIBLE
        (binding as ActivityLanguageBinding).ok.visibility = View.GONE
        (binding as ActivityLanguageBinding).llImage.visibility = View.GONE
        (binding as ActivityLanguageBinding).back.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                finish()
            }
        })
        (binding as ActivityLanguageBinding).recyclerView.layoutManager = LinearLayoutManager(this)
        // Read before the adapter is built, because both the adapter and scrollToPosition below
        // use this index.
        selectedIndex = MultiLanguageUtil.getSelectedIndexOrDefault(this)
        (binding as ActivityLanguageBinding).recyclerView.adapter = NativeAd2(
            this,
            MultiLanguageUtil.getLanguageNames(),
            languageFlags,
            selectedIndex,
            CallbackAdapter(this, 18)
        )
        (binding as ActivityLanguageBinding).recyclerView.scrollToPosition(selectedIndex)
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // getDrawable can return null, and in that case the decoration keeps its default divider.
        val dividerDrawable = getDrawable(R.drawable.divider_language)
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable)
        }
        (binding as ActivityLanguageBinding).recyclerView.addItemDecoration(dividerItemDecoration)
    }


    public override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the screen view is logged and immersive mode
        // reapplied each time, not just once.
        IntentUtil.trackScreen(this, StringResolver.decode("", ""))
        ImmersiveMode.enable(window)
    }

    companion object {
        const val defaultIndex = 0

    }

}
