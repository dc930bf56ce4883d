package eventstore

import app.ads.NativeAdManager
import android.content.Context
import android.database.Cursor
import ads.BaseBannerAd
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import java.util.ArrayList
import java.util.Collections
import logging.Logger
import metrics.ClientMetrics
import metrics.EventSourceMetrics
import metrics.GlobalMetrics
import metrics.LogEventDropped
import metrics.StorageMetrics
import metrics.TimeWindow
import strings.StringResolver

class CursorCallback(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) : EventStore.Function, OnPaidEventListener {
    // Builds client metrics from the dropped-event rows and the current storage usage.
    override fun apply(input: Any?): Any? {
        val eventStore = arg1 as EventStore
        val droppedBySource = arg2 as MutableMap<String?, MutableList<LogEventDropped>?>
        val builder = arg3 as ClientMetrics.Builder
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            val sourceName = cursor.getString(0)
            val reasonCode = cursor.getInt(1)
            var reason = LogEventDropped.Reason.REASON_UNKNOWN
            if (reasonCode != 0) {
                if (reasonCode == 1) {
                    reason = LogEventDropped.Reason.MESSAGE_TOO_OLD
                } else if (reasonCode == 2) {
                    reason = LogEventDropped.Reason.CACHE_FULL
                } else if (reasonCode == 3) {
                    reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG
                } else if (reasonCode == 4) {
                    reason = LogEventDropped.Reason.MAX_RETRIES_REACHED
                } else if (reasonCode == 5) {
                    reason = LogEventDropped.Reason.INVALID_PAYLOD
                } else if (reasonCode == 6) {
                    reason = LogEventDropped.Reason.SERVER_ERROR
                } else {
                    Logger.log(
                        "SQLiteEventStore",
                        "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                        *arrayOf<Any>(
                            Integer.valueOf(
                                reasonCode,
                            ),
                        ),
                    )
                }
            }
            val count = cursor.getLong(2)
            if (!droppedBySource.containsKey(sourceName)) {
                droppedBySource[sourceName] = ArrayList()
            }
            (droppedBySource[sourceName] as MutableList<LogEventDropped>).add(
                LogEventDropped(
                    count,
                    reason,
                ),
            )
        }
        for (entry in droppedBySource.entries) {
            val sourceMetricsId = EventSourceMetrics.ID
            ArrayList<Any>()
            val key = entry.key
            val value = entry.value
            val sourceMetrics = EventSourceMetrics(
                key,
                Collections.unmodifiableList(
                    value,
                ),
            )
            builder.sourceMetrics.add(sourceMetrics)
        }
        val now = eventStore.clock.getTime()
        val database = eventStore.getDatabase()
        database.beginTransaction()
        val timeWindow: TimeWindow
        try {
            val rawQuery = database.rawQuery(
                "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                arrayOf<String>(),
            )
            try {
                val defaultKey = EventStore.DEFAULT_KEY
                rawQuery.moveToNext()
                val lastUploadMs = rawQuery.getLong(0)
                timeWindow = TimeWindow(lastUploadMs, now)
            } finally {
                rawQuery.close()
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        builder.timeWindow = timeWindow
        val pageCount =
            eventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
        val usedBytes = eventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
        val storageLimit = DaoImpl.DEFAULT.storageLimit
        val storageMetrics = StorageMetrics(usedBytes, storageLimit)
        builder.globalMetrics = GlobalMetrics(storageMetrics)
        builder.source = eventStore.sourceProvider.get()
        return ClientMetrics(
            builder.timeWindow,
            Collections.unmodifiableList(
                builder.sourceMetrics,
            ),
            builder.globalMetrics,
            builder.source,
        )
    }

    override fun onPaidEvent(value: AdValue) {
        when (kind) {
            1 -> {
                val manager = arg1 as NativeAdManager
                val context = arg2 as Context
                val ad = arg3 as NativeAd
                val adUnitId = manager.getAdUnitId(context)
                val responseInfo = ad.responseInfo
                manager.reportPaidEvent(
                    context,
                    value,
                    adUnitId,
                    responseInfo?.mediationAdapterClassName,
                    "NATIVE_CARD",
                )
            }

            else -> {
                val bannerAd = arg1 as BaseBannerAd
                val context = arg2 as Context
                val view: BaseAdView = arg3 as AdView
                val adUnitId = bannerAd.getAdUnitId(context)
                val responseInfo = view.responseInfo
                bannerAd.reportPaidEvent(
                    context,
                    value,
                    adUnitId,
                    responseInfo?.mediationAdapterClassName,
                    StringResolver.resolve("", ""),
                )
            }
        }
    }
}
