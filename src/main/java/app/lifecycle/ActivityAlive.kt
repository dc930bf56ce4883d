package app.lifecycle

import android.app.Activity
import util.ActivityState

/** Whether this activity can still host an ad: present, not finishing and not destroyed. */
fun Activity?.isActivityAlive(): Boolean = ActivityState.isActivityAlive(this)
