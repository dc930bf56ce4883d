package app.listeners

import android.app.Activity
import search.DefaultSearchProvider

/** The edited remote was saved: the slot shows its full-screen ad when one is loaded (showAd skips paying users). */
internal fun DefaultSearchProvider.notifySaved(activity: Activity) {
    if (isReady()) show(activity)
}
