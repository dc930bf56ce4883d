package app.touch

import android.view.MotionEvent
import android.view.View
import app.lifecycle.CallbackAdapter
import com.inmobi.ads.rendering.InMobiAdActivity
import com.inmobi.media.m3_2
import com.my.target.d3_2
import com.my.target.j2_2
import events.IntentUtil
import logging.DebugLogger
import remote.control.tv.universal.forall.roku.activity.BrandListActivity
import strings.StringResolver

class TouchDispatcher(private val target: Any, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = when (kind) {
        0 -> InMobiAdActivity.b(target as InMobiAdActivity, v, event)
        1 -> m3_2.c(target as m3_2, v, event)
        2 -> {
            val detector = target as d3_2.b_2
            when (event!!.action) {
                0 -> detector.onTouchEvent(event)
                1 -> if (detector.b != null) {
                    DebugLogger.log(null, "MraidWebView\$ViewGestureDetector: Gestures - user clicked")
                    val callback = detector.b as CallbackAdapter
                    when (callback.kind) {
                        13 -> (callback.target as j2_2).r0()
                        else -> {
                            (callback.target as d3_2).e = true
                        }
                    }
                } else {
                    DebugLogger.log(null, "MraidWebView\$ViewGestureDetector: View's onUserClick() is not registered")
                }
                2 -> {
                    // 仅当触点仍在视图范围内时交给手势检测
                    val view = detector.a
                    if (view != null) {
                        val x = event.x
                        val y = event.y
                        if (x >= 0.0f && x <= view.width && y >= 0.0f && y <= view.height) {
                            detector.onTouchEvent(event)
                        }
                    }
                }
            }
            false
        }
        else -> {
            val activity = target as BrandListActivity
            if (event != null && event.getAction() == 1) {
                val text = if (activity.isWifi) {
                    if (activity.fromHome) StringResolver.resolve("", "") else StringResolver.resolve("", "")
                } else {
                    if (activity.fromHome) StringResolver.resolve("", "") else StringResolver.resolve("", "")
                }
                IntentUtil.open(activity, text)
            }
            false
        }
    }
}
