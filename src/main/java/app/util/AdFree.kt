package app.util

import android.content.Context
import ads.AdFreeChecker

/** Whether ads are off (AdFreeChecker), under the name the native ad cards use. */
fun CommonUtils.Companion.isAdFree(context: Context?): Boolean = AdFreeChecker.isAdFree(context)
