package tasks

import android.view.View
import app.cast.ui.AppInfoFragment
import app.cast.ui.HomeFragment
import remote.control.tv.universal.forall.roku.activity.BrandListActivity
import remote.control.tv.universal.forall.roku.activity.CastDeviceSwitchActivity
import remote.control.tv.universal.forall.roku.activity.RemoteTestActivity
import remote.control.tv.universal.forall.roku.cast.RepeatSheetDialog
import app.binding.ListScreenBinding
import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.web.BrowserWebViewClient
import app.web.StateHolder
import app.web.VideoSelectSheet
import remote.control.tv.universal.forall.roku.activity.BrowserActivity
import remote.control.tv.universal.forall.roku.activity.WebCastImageActivity
import app.rate.ViewUtils
import app.binding.ContainerBinding
import app.media.DbStore
import remote.control.tv.universal.forall.roku.activity.ControlActivity
import remote.control.tv.universal.forall.roku.activity.GuideActivity
import remote.control.tv.universal.forall.roku.base.BaseApp
import remote.control.tv.universal.forall.roku.cast.CastController

/**
 * The app's shared posted runnable: [kind] selects what is done to [target] when it runs
 * (the screens post it on their views, handlers or UI thread).
 */
class DelayedTask(
    @JvmField val target: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    constructor(target: Any?, kind: Int) : this(target, null, null, kind)

    constructor(kind: Int, target: Any?, flag: Boolean) : this(target, flag, null, kind)

    override fun run() {
        when (kind) {
            2 -> {
                // Brand list still loading after the wait: stop and show what there is (or the retry view).
                val activity = target as BrandListActivity
                if (activity.loading) {
                    activity.loading = false
                    activity.showBrands(second as Boolean)
                }
            }
            // The brand's remotes are loaded (RemoteTestActivity.RemoteListCallback): show them
            9 -> (target as RemoteTestActivity).showResult()
            5 -> ((target as CastDeviceSwitchActivity).binding as ListScreenBinding).itemList.adapter?.notifyDataSetChanged()
            14 -> (target as RepeatSheetDialog).adapter?.notifyDataSetChanged()
            19 -> (target as AppInfoFragment).adapter?.notifyDataSetChanged()
            20 -> (target as HomeFragment).adapter?.notifyDataSetChanged()
            23 -> (target as View).requestLayout()
            // The control screen finishes: take the shared banner out of its ad row (as the cast screens do when their view goes).
            6 -> ViewUtils.removeAllChildren((target as ControlActivity).binding.infoRow)
            // The guide's banner is laid out with its ad: keep its height (as GuideActivity.onResume does).
            7 -> {
                val banner = ((target as GuideActivity).binding as ContainerBinding).contentLayout
                if (banner.height > 0) banner.layoutParams.height = banner.height
            }
            // The queue's next item starts: read where it was left (saved by PlatformTask kind 10) for the resume prompt (PlatformTask kind 14).
            11 -> {
                val url = target as String
                val position = DbStore(BaseApp.instance!!.applicationContext).getLong(url)
                synchronized(CastController.durations) { CastController.durations[url] = position }
            }
            // Image search request done (whatever its outcome): close the loading dialog.
            10 -> (target as WebCastImageActivity).loadingDialog?.dismiss()
            // Page finished while the browser holds a session: load the session's script url into the page (as DispatchTask kind 5 does with the auth token).
            15 -> {
                val client = target as BrowserWebViewClient
                client.webView.loadUrl(strings.StringResolver.resolve("", "") + StateHolder.sessionToken)
            }
            // Still no video found on the page after the wait: show the refresh page in the video sheet.
            16 -> {
                val sheet = target as VideoSelectSheet
                val frame = sheet.contentFrame
                if (frame != null && sheet.refreshView != null && app.web.PlaybackController.getInstance().count == 0) {
                    frame.removeAllViews()
                    ViewUtils.detachFromParent(sheet.refreshView)
                    frame.addView(sheet.refreshView)
                }
            }
            // Browser opened with its search bar showing: focus the address input and bring up the keyboard.
            25 -> {
                val activity = target as BrowserActivity
                val input = activity.searchInput ?: return
                input.requestFocus()
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(input, 0)
            }
            else -> throw IllegalStateException("DelayedTask: no task of kind $kind")
        }
    }
}
