package swiperightcheck

import android.app.Activity
import app.integrity.IntegrityGuard

/** One of the app's per-screen signature checks: runs IntegrityGuard.verifySignature. */
object SwipeRightCheck {
    @JvmStatic
    fun check(activity: Activity) = IntegrityGuard.verifySignature(activity)
}
