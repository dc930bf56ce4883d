package gdpr

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The personalised-ads sheet's drag callback: a sheet swiped away closes its [dialog]. */
class AdsSettingSheetCallback(val dialog: AdsSettingDialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
