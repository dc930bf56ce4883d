package com.vungle.ads.internal.presenter

import android.content.DialogInterface
import app.brands.AdManager
import app.util.CommonUtils
import strings.StringResolver

/**
 * The app's own dismiss listener, kind 1: when the rest-notice dialog closes, [manager]
 * lets go of it and waits for the next resume to plan the following one.
 */
class RestNoticeDismissListener(private val manager: AdManager, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        manager.dialog = null
        manager.resumed = true
        manager.paused = false
        CommonUtils.logCategory(StringResolver.resolve("", ""), manager.tag)
    }
}
