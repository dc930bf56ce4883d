package remote.control.tv.universal.forall.roku.activity

import android.content.Context
import app.rate.EventReporter
import app.rate.EventTypes

// The remote test and edit screens' ad-slot reports, one report kind per entry flow, as the guide
// reports them: flow 1 storage and camera (split into flows 2 and 3 by the test screen), flow 4
// notification and local (flows 5 and 6), flow 7 network, flow 8 location; every edit status.

fun EventReporter.reportForModeTwo(context: Context, slot: EventTypes.AdSlotType) = recordAndReportStorage(context, slot)

fun EventReporter.reportForModeThree(context: Context, slot: EventTypes.AdSlotType) = recordAndReportCamera(context, slot)

fun EventReporter.reportForModeFive(context: Context, slot: EventTypes.AdSlotType) = recordAndReportNotification(context, slot)

fun EventReporter.reportForModeSix(context: Context, slot: EventTypes.AdSlotType) = recordAndReportLocal(context, slot)

fun EventReporter.reportForModeSeven(context: Context, slot: EventTypes.AdSlotType) = recordAndReportNetwork(context, slot)

fun EventReporter.reportForModeEight(context: Context, slot: EventTypes.AdSlotType) = recordAndReportLocation(context, slot)

fun EventReporter.reportSlot(context: Context, slot: EventTypes.AdSlotType) = recordAndReportStatus(context, slot)

fun EventReporter.preload(context: Context, slot: EventTypes.AdSlotType) = recordAndReportStorage(context, slot)

fun EventReporter.preloadNext(context: Context, slot: EventTypes.AdSlotType) = recordAndReportCamera(context, slot)

fun EventReporter.preloadAlt(context: Context, slot: EventTypes.AdSlotType) = recordAndReportNotification(context, slot)

fun EventReporter.preloadAltNext(context: Context, slot: EventTypes.AdSlotType) = recordAndReportLocal(context, slot)
