/*
 * Settings-style screen with a back button, a policy row and a GDPR ads row. createBinding
 * verifies the required views exist and builds the binding. initListeners gives each row its own
 * listener object built with this activity. onCreate acts only when the activity is recreated from
 * saved state. In that case, if a backup preferences file holds any entries, it calls
 * GdprConsentHelper.clearAndShowSettings with a progress-dialog holder.
 */
package remote.control.tv.universal.forall.roku.activity

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.AdActivity2
import databinding.ActivityPrivacyBinding
import app.gdpr.GdprConsentHelper
import app.gdpr.GdprProgressDialogHolder
import ui.clicks.ClickHandler
import feedback.reason.ClickListener2
import app.feedback2.MultiClickListener
import strings.StringResolver
import remote.control.tv.universal.forall.roku.R
import kotlin.jvm.internal.Ref
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class PrivacyActivity : AdActivity2<androidx.viewbinding.ViewBinding>() {

    companion object { const val unusedCode = 0 }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-null only when the activity is recreated, for example after a configuration change;
        // a fresh launch skips this whole block.
        if (savedInstanceState != null) {

            val mainHandler = GdprConsentHelper.mainHandler

            // An empty Ref.ObjectRef whose element starts as null. The holder keeps this mutable
            // slot, so a dialog stored there can be read back through the same reference.
            val progressDialogRef = Ref.ObjectRef<ProgressDialog>()
            val progressDialogHolder = GdprProgressDialogHolder(progressDialogRef, this)

            // The file name joins the package name, "_preferences_" and backupName; for a package
            // "a.b" it begins "a.b_preferences_". MODE_PRIVATE limits the file to this app.
            val gdprPreferences = getSharedPreferences(
                "${packageName}_preferences_${GdprConsentHelper.backupName}",
                Context.MODE_PRIVATE
            )

            // `all` returns every stored entry, so an empty or never-written file leads to no
            // call.
            if (gdprPreferences.all.isNotEmpty()) {

                GdprConsentHelper.clearAndShowSettings(this,progressDialogHolder)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_privacy

    // Inflates the layout and fails with the id of the first required view that is missing.
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_privacy, null, false)
        // The cast runs before any id check, so a root that is not a ConstraintLayout throws
        // ClassCastException instead of the missing-view error.
        val layout = view as ConstraintLayout
        var id = R.id.iv_back
        val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back)
        if (ivBack != null) {
            id = R.id.ll_gdpr_ads
            val llGdprAds = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_gdpr_ads)
            if (llGdprAds != null) {
                id = R.id.ll_policy
                val llPolicy = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_policy)
                if (llPolicy != null) {
                    id = R.id.ll_title
                    // ll_title and title_tv are required to exist but are not passed to the
                    // binding.
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_title) != null) {
                        id = R.id.title_tv
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.title_tv) != null) {
                            val privacyBinding = ActivityPrivacyBinding(layout, ivBack, llGdprAds, llPolicy)
                            StringResolver.decode("", "")
                            return privacyBinding
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.decode("", "") + resourceName)
    }

    /**
     * Each cast assumes createBinding returned ActivityPrivacyBinding. Every row gets a separate
     * listener instance built with this activity and its own number.
     */
    override fun initListeners() {
        super.initListeners()
        (binding as ActivityPrivacyBinding).ivBack.setOnClickListener(
             ClickHandler(this, 10)

        )

        (binding as ActivityPrivacyBinding).llPolicy.setOnClickListener(
             ClickListener2(this, 14)
        )


        (binding as ActivityPrivacyBinding).llGdprAds.setOnClickListener(
             MultiClickListener(this, 13)
        )
    }




}
