/*
 * Shows three summary rows, each titled by a companion constant and subtitled with the names whose
 * matching flag in AdSettings is set. reloadSections refills the shared sections list in place and
 * then notifies the adapter. It runs once during initListeners and again each time SettingsAdapter
 * fires its action callback, so changes made through the adapter reappear as fresh subtitles.
 */
package remote.control.tv.universal.forall.roku.activity

import android.support.v4.media.session.TextPieces
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import feedback.reason.ClickListener2
import app.ui2.SettingsAdapter
import ads.AdSettings
import app.base.AdActivity2
import app.binding.RecyclerBinding
import strings.StringResolver

import remote.control.tv.universal.forall.roku.R

class DebugAdsActivity : AdActivity2<androidx.viewbinding.ViewBinding>() {

    /**
     * The same list instance is handed to SettingsAdapter, which is why reloadSections clears and
     * refills it instead of assigning a new list.
     */
    val sections = ArrayList<SettingsAdapter.SettingItem?>()

    override fun isAdAllowed(): Boolean {
        return false
    }

    /**
     * On the first call, from initListeners, no adapter is attached yet, so the ?. skips the
     * notify; later calls refresh the live adapter. All three rows use type 0.
     */
    fun reloadSections() {
        sections.clear()
        sections.add(SettingsAdapter.SettingItem().apply {
            type = 0
            title = firstSectionTitle
            subtitle =
                joinSelected(AdSettings.section1Names, AdSettings.section1Flags)
        })
        sections.add(SettingsAdapter.SettingItem().apply {
            type = 0
            title = secondSectionTitle
            subtitle =
                joinSelected(AdSettings.section2Names, AdSettings.section2Flags)
        })
        sections.add(SettingsAdapter.SettingItem().apply {
            type = 0
            title = thirdSectionTitle
            subtitle =
                joinSelected(AdSettings.section3Names, AdSettings.section3Flags)
        })
        (binding as RecyclerBinding).itemList.adapter?.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_debug_ads
    }

    /**
     * The root must be a ConstraintLayout for the cast. The title is checked but not kept, and a
     * missing view raises NullPointerException naming its resource.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(
            R.layout.activity_debug_ads,
            null,
            false
        )
        // Each required view is looked up in turn; the id of the first missing one is reported
        var id = R.id.back
        run {
            val imageIcon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.test_recyclerview
            val itemList = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = R.id.title_text
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            return RecyclerBinding(view as ConstraintLayout, imageIcon, itemList)
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.decode("", "") + resourceName)
    }

    override fun initListeners() {
        super.initListeners()
        reloadSections()
        (binding as RecyclerBinding).imageIcon.setOnClickListener(ClickListener2(this, 11))
        (binding as RecyclerBinding).itemList.layoutManager = LinearLayoutManager(this)
        (binding as RecyclerBinding).itemList.adapter = SettingsAdapter(this, sections,
            object : SettingsAdapter.SettingsActionListener {
                override fun onAction() {
                    reloadSections()
                }
            })
    }

    companion object {
        val firstSectionTitle = StringResolver.decode("", "")
        val secondSectionTitle = StringResolver.decode("", "")
        val thirdSectionTitle = StringResolver.decode("", "")
        /**
         * Reads flags at each index of names, so flags must be at least as long as names or an
         * index exception follows. Names with a set flag are appended in order: for names [x, y,
         * z] with flags [true, false, true], only x and z are passed to appendValueAndLabel. Empty
         * names or no set flag give an empty string.
         */
        fun joinSelected(names: Array<String>, flags: BooleanArray): String {
            val builder = StringBuilder()
            for (i in names.indices) {
                if (flags[i]) {
                    TextPieces.appendValueAndLabel(builder, names[i], "", "qohWuaba")
                }
            }
            // Drops one trailing comma only. The length check keeps the last index in range when
            // the builder is empty.
            if (builder.length > 0 && builder[builder.length - 1] == ',') {
                builder.deleteCharAt(builder.length - 1)
            }
            return builder.toString()
        }
    }
}
