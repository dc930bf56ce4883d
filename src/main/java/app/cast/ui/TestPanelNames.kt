package app.cast.ui

import android.app.Activity
import model.BrandInfo
import remote.control.tv.universal.forall.roku.activity.WifiSearchActivity

/** Opens the Wi-Fi search (WifiSearchActivity.WifiSearchLauncher), under the name the test panel calls it by. */
fun WifiSearchActivity.Companion.start(activity: Activity, brand: BrandInfo?, withExtras: Boolean, showTutorial: Boolean) =
    WifiSearchActivity.WifiSearchLauncher.launch(activity, brand, withExtras, showTutorial)
