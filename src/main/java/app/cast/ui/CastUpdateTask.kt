/*
 * Runnable that works on a CastMediaFragment in one of two modes, chosen by the constructor's
 * mode. Mode 0 sorts the given list using a type and a direction read from a stored preference
 * string. The preference key depends on whether the fragment's tab is the video tab. The sorted
 * list is then passed, with code 27, to a PooledTaskRunnable on the shared executor. Any other
 * mode copies the list into the fragment, gives the loader its MediaItem entries, rebinds the
 * recycler adapter and dismisses loading, but only while the fragment is active.
 */
package app.cast.ui

import strings.StringResolver
import app.binding.RecyclerPanelBinding
import app.media.AppConstants
import app.media.TaskExecutor
import app.media.UrlConstants
import app.prefs.PrefsCache
import app.tasks2.PooledTaskRunnable
import remote.control.tv.universal.forall.roku.activity.CastsActivity
import remote.control.tv.universal.forall.roku.base.BaseApp
import remote.control.tv.universal.forall.roku.cast.MediaItem
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils

class CastUpdateTask(
    private val target: CastMediaFragment,
    private val items: ArrayList<Any>,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if (target.tabType == CastsActivity.CastType.VIDEO.ordinal) {
                    // The stored string is split on the resolved separator pattern, and its first
                    // part is the sort type. When the preference is absent the whole chain yields
                    // null, so the type falls back to 0.
                    val sortType =
                        PrefsCache.getString2(BaseApp.instance.applicationContext, UrlConstants.baseUrl, null)
                            ?.split(StringResolver.resolve("", "").toRegex())
                            ?.get(0)
                            ?.toInt() ?: 0
                    // The same preference is read a second time, and its second part is the sort
                    // direction, which falls back to 1 when absent.
                    val sortDirection =
                        PrefsCache.getString2(BaseApp.instance.applicationContext, UrlConstants.baseUrl, null)
                            ?.split(StringResolver.resolve("", "").toRegex())
                            ?.get(1)
                            ?.toInt() ?: 1
                    MediaUrlUtils.sortItems(sortType, sortDirection, items)
                } else {
                    // Non-video tabs keep their sort setting under a separate preference key,
                    // AppConstants.label, but split it the same way.
                    val sortType =
                        PrefsCache.getString2(BaseApp.instance.applicationContext, AppConstants.label, null)
                            ?.split(StringResolver.resolve("", "").toRegex())
                            ?.get(0)
                            ?.toInt() ?: 0
                    val sortDirection =
                        PrefsCache.getString2(BaseApp.instance.applicationContext, AppConstants.label, null)
                            ?.split(StringResolver.resolve("", "").toRegex())
                            ?.get(1)
                            ?.toInt() ?: 1
                    MediaUrlUtils.sortItems(sortType, sortDirection, items)
                }
                // Mode 0 never changes the fragment's own list. The sorted list goes to the pooled
                // task instead.
                TaskExecutor.executor.execute(PooledTaskRunnable(27, target, items))
            }

            else -> {
                // Items that arrive after the fragment stopped being active are dropped, and
                // loading is left as it was.
                if (target.isActive) {
                    // The list is cleared before addAll, so the new items replace the old content
                    // instead of being appended to it.
                    target.items.clear()
                    target.items.addAll(items)
                    // The loader receives a new list holding only the MediaItem entries, so any
                    // other entries in the fragment's list are not passed to it.
                    target.mediaLoader?.setItems(ArrayList(target.items.filterIsInstance<MediaItem>()))
                    (target.binding as RecyclerPanelBinding).recyclerView.setAdapter(target.mediaLoader)
                    // Loading is dismissed only after the adapter is attached.
                    target.dismissLoading()
                }
            }
        }
    }
}
