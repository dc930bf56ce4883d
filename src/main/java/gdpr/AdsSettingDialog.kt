package gdpr

import android.app.Activity
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The privacy screen's personalised-ads bottom sheet (MultiClickListener kind 13), opened from
 * [key] and laid out [contentHeight] pixels high.
 */
class AdsSettingDialog(val key: Activity, val contentHeight: Int) : BottomSheetDialog(key)
