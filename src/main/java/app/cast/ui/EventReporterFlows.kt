package app.cast.ui

import android.content.Context
import app.rate.EventReporter
import app.rate.EventTypes

// The remote test's ad-slot reports for its entry flows: flow 3 (of flow 1) camera, flow 6 (of flow 4) local.

fun EventReporter.reportPrimary(context: Context, slot: EventTypes.AdSlotType) = recordAndReportCamera(context, slot)

fun EventReporter.reportSecondary(context: Context, slot: EventTypes.AdSlotType) = recordAndReportLocal(context, slot)
