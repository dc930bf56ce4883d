package util

import android.content.Context
import app.rate.EventReporter

/**
 * The brand list's ad-slot reports, one report kind (EventReporter) per entry flow, as the guide
 * reports them: flow 1 (guide, IR check) storage and camera, flow 4 notification and local,
 * flow 7 network; flow 8 location; every visit status and background.
 */
object AdPreloader {
    @JvmStatic
    fun preloadForTypeOne(context: Context, slot: AdSlots.Slot) = EventReporter.recordAndReportStorage(context, slot.type)

    @JvmStatic
    fun preloadForTypeOneExtra(context: Context, slot: AdSlots.Slot) = EventReporter.recordAndReportCamera(context, slot.type)

    @JvmStatic
    fun preloadForTypeFour(context: Context, slot: AdSlots.Slot) = EventReporter.recordAndReportNotification(context, slot.type)

    @JvmStatic
    fun preloadForTypeFourExtra(context: Context, slot: AdSlots.Slot) = EventReporter.recordAndReportLocal(context, slot.type)

    @JvmStatic
    fun preloadForTypeSeven(context: Context, slot: AdSlots.Slot) = EventReporter.recordAndReportNetwork(context, slot.type)

    @JvmStatic
    fun preloadForTypeEight(context: Context, slot: AdSlots.Slot) = EventReporter.recordAndReportLocation(context, slot.type)

    @JvmStatic
    fun preloadDefault(context: Context, slot: AdSlots.Slot) = EventReporter.recordAndReportStatus(context, slot.type)

    @JvmStatic
    fun preloadDefaultExtra(context: Context, slot: AdSlots.Slot) = EventReporter.recordAndReportBackground(context, slot.type)
}
