/*
 * Hosts a three-page onboarding pager and reports completion through OnFinishListener. The dialog
 * itself keeps only the host context and currentPage. PageChangeListener writes currentPage as
 * pages are selected, and NextPageClickListener reads it to advance or finish.
 * OnboardingPagerAdapter inflates one layout per page and fills its image, index text and
 * description by position.
 */
package app.media

import strings.StringResolver
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import remote.control.tv.universal.forall.roku.R

class OnboardingDialog(
    activity: FragmentActivity,
    val listener: OnFinishListener,
) : Dialog(activity) {

    companion object {
        const val NONE = 0
    }

    val hostContext: Context = activity
    /**
     * Starts at 0, matching the pager's first page before any selection callback arrives. The last
     * valid value is 2.
     */
    var currentPage = 0

    class OnboardingPagerAdapter(
        val context: Context,
    ) : RecyclerView.Adapter<OnboardingPagerAdapter.OnboardingPageHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): OnboardingPageHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_how_to_ues, parent, false)
            return OnboardingPageHolder(view)
        }

        override fun onBindViewHolder(
            holder: OnboardingPageHolder,
            position: Int,
        ) {
            // Each !! fails at bind time if item_how_to_ues lacks that id.
            val iv: ImageView = holder.itemView.findViewById(R.id.iv_image)!!
            val tvIndex: TextView = holder.itemView.findViewById(R.id.tv_index)!!
            val tvDes: TextView = holder.itemView.findViewById(R.id.tv_des)!!
            // Holders are recycled, so every branch sets all three views, leaving nothing from a
            // previously bound page.
            when (position) {
                0 -> {
                    iv.setImageResource(R.drawable.bg_how_to_use_1)
                    tvIndex.text = StringResolver.decode("", "")
                    tvDes.text = context.getString(R.string.how_to_1)
                }

                1 -> {
                    iv.setImageResource(R.drawable.bg_how_to_use_2)
                    tvIndex.text = StringResolver.decode("", "")
                    tvDes.text = context.getString(R.string.how_to_2)
                }

                2 -> {
                    iv.setImageResource(R.drawable.bg_how_to_use_3)
                    tvIndex.text = StringResolver.decode("", "")
                    tvDes.text = context.getString(R.string.how_to_3)
                }

                else -> {
                    iv.setImageResource(R.drawable.bg_how_to_use_1)
                    tvIndex.text = StringResolver.decode("", "")
                    tvDes.text = context.getString(R.string.how_to_1)
                }
            }
        }

        /**
         * Fixed at 3. Index 2 is hard-coded as the final page in NextPageClickListener and
         * PageChangeListener, so changing this count means changing those too.
         */
        override fun getItemCount(): Int {
            return 3
        }

        class OnboardingPageHolder(view: View) : RecyclerView.ViewHolder(view)
    }

    fun interface OnFinishListener {
        fun onFinish()
    }
}
