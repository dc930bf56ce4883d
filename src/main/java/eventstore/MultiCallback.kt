package eventstore

import app.ads.AdController
import app.ads.InterstitialAdManager
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Base64
import auth.AuthTokenResult
import cache.CacheUpdateTask
import cache.CacheWriteTask
import cache.ConfigData
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import config.ConfigClientException
import config.RemoteConfig
import events.EventData
import events.TaskInput
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Arrays
import java.util.Collections
import app.listeners.ActionRunnable
import app.media.ResultHandler
import app.media.SimpleMediaItem
import app.media.TaskExecutor
import metrics.LogEventDropped
import priority.PriorityMapper
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils
import strings.StringResolver
import app.dispatch.CallbackAdapter
import app.web.MediaLinkResolver

// kind selects which of the bundled callback behaviours this instance performs.
class MultiCallback(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) : EventStore.Function, OnPaidEventListener, ResultHandler, Continuation<Any?, Any?> {
    override fun onResult(
        result: MediaUrlUtils.CacheResult?,
        message: String?,
    ) {
        val resolver = arg1 as MediaLinkResolver
        val dialog = arg2 as ProgressDialog
        val item = arg3 as SimpleMediaItem
        val activity = resolver.activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            dialog.dismiss()
            if (result != null && !TextUtils.isEmpty(result.path)) {
                val newItem = SimpleMediaItem()
                val complete = result.complete
                if (complete) {
                    newItem.url = item.url
                } else {
                    newItem.url = result.path
                }
                newItem.live = complete
                newItem.headers = item.headers
                newItem.title = item.title
                newItem.format = StringResolver.resolve("", "")
                TaskExecutor.shared.execute(ActionRunnable(5, resolver, newItem))
            }
        }
    }

    override fun apply(
        input: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                // Stores the event, splitting payloads larger than the blob limit into chunks.
                val eventStore = arg1 as EventStore
                val event = arg2 as EventData
                val transportContext = arg3 as TaskInput
                val database = input as SQLiteDatabase
                val pageCount =
                    eventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val usedBytes =
                    eventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val storeConfig = eventStore.config
                val eventId: Long?
                if (usedBytes >= storeConfig.getMaxStorageSize()) {
                    eventStore.recordEventDropped(1L, LogEventDropped.Reason.CACHE_FULL, event.getTransportName())
                    eventId = -1L
                } else {
                    val existingContextId = EventStore.findTransportContextId(database, transportContext)
                    val contextId: Long
                    if (existingContextId != null) {
                        contextId = existingContextId
                    } else {
                        val contentValues = ContentValues()
                        contentValues.put("backend_name", transportContext.getBackendName())
                        contentValues.put("priority", PriorityMapper.toInt(transportContext.getPriority()))
                        contentValues.put("next_request_ms", 0)
                        if (transportContext.getExtras() != null) {
                            contentValues.put(
                                "extras",
                                Base64.encodeToString(transportContext.getExtras(), 0),
                            )
                        }
                        contextId = database.insert("transport_contexts", null, contentValues)
                    }
                    val maxBlobSize = storeConfig.getMaxBlobSize()
                    val payload = event.getPayload().bytes
                    val inline = payload.size <= maxBlobSize
                    val contentValues2 = ContentValues()
                    contentValues2.put("context_id", contextId)
                    contentValues2.put(
                        "transport_name",
                        event.getTransportName(),
                    )
                    contentValues2.put(
                        "timestamp_ms",
                        event.getEventMillis(),
                    )
                    contentValues2.put("uptime_ms", event.getUptimeMillis())
                    contentValues2.put(
                        "payload_encoding",
                        event.getPayload().encoding.name,
                    )
                    contentValues2.put("code", event.getCode())
                    contentValues2.put("num_attempts", 0)
                    contentValues2.put("inline", inline)
                    contentValues2.put("payload", if (inline) payload else ByteArray(0))
                    val insertedId = database.insert("events", null, contentValues2)
                    if (!inline) {
                        val chunkCount = Math.ceil(payload.size.toDouble() / maxBlobSize.toDouble()).toInt()
                        var i = 1
                        while (i <= chunkCount) {
                            val chunk = Arrays.copyOfRange(
                                payload,
                                (i - 1) * maxBlobSize,
                                Math.min(
                                    i * maxBlobSize,
                                    payload.size,
                                ),
                            )
                            val contentValues3 = ContentValues()
                            contentValues3.put("event_id", insertedId)
                            contentValues3.put("sequence_num", Integer.valueOf(i))
                            contentValues3.put("bytes", chunk)
                            database.insert("event_payloads", null, contentValues3)
                            i++
                        }
                    }
                    for (entry in Collections.unmodifiableMap(
                        event.getMetadata(),
                    ).entries) {
                        val contentValues4 = ContentValues()
                        contentValues4.put("event_id", insertedId)
                        contentValues4.put(
                            "name",
                            entry.key as String,
                        )
                        contentValues4.put(
                            "value",
                            entry.value as String,
                        )
                        database.insert("event_metadata", null, contentValues4)
                    }
                    eventId = insertedId
                }
                return eventId
            }

            else -> {
                val eventStore = arg1 as EventStore
                val statement = arg2 as String
                val query = arg3 as String
                val database = input as SQLiteDatabase
                database.compileStatement(statement).execute()
                EventStore.useCursor(database.rawQuery(query, null), ConsentChecker(eventStore, 1))
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
        }
    }

    override fun onPaidEvent(value: AdValue) {
        when (kind) {
            4 -> {
                val manager = arg1 as InterstitialAdManager
                val context = arg2 as Context
                val ad = arg3 as InterstitialAd
                manager.reportPaidEvent(
                    context,
                    value,
                    manager.getAdUnitId(context),
                    ad.responseInfo.mediationAdapterClassName,
                    "INTERSTITIAL",
                )
            }

            else -> {
                val controller = arg1 as AdController
                val context = arg2 as Context
                val ad = arg3 as NativeAd
                val adUnitId = controller.getAdUnitId(context)
                val responseInfo = ad.responseInfo
                controller.reportPaidEvent(
                    context,
                    value,
                    adUnitId,
                    responseInfo?.mediationAdapterClassName,
                    "NATIVE_CARD",
                )
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            2 -> {
                val remoteConfig = arg1 as RemoteConfig
                val fetchedTask = arg2 as Task<*>
                val activatedTask = arg3 as Task<*>
                val resultTask: Task<*>
                if (fetchedTask.isSuccessful && fetchedTask.result != null) {
                    val fetched = fetchedTask.result as ConfigData
                    if (activatedTask.isSuccessful) {
                        val activated = activatedTask.result as ConfigData?
                        if (activated != null && fetched.fetchTime == activated.fetchTime) {
                            return Tasks.forResult(false)
                        }
                    }
                    val activatedCache = remoteConfig.activatedCache
                    val writeTask = CacheWriteTask(activatedCache, fetched)
                    val executor = activatedCache.executor
                    val putTask = Tasks.call(executor, writeTask).onSuccessTask(
                        executor,
                        CacheUpdateTask(activatedCache, fetched),
                    )
                    val callback = CallbackAdapter(remoteConfig, 10)
                    resultTask = putTask.continueWith(remoteConfig.executor, callback)
                } else {
                    resultTask = Tasks.forResult(false)
                }
                return resultTask
            }

            else -> {
                val client = arg1 as ConfigRealtimeHttpClient
                val tokenTask = arg2 as Task<*>
                val idTask = arg3 as Task<*>
                val backoffDurations = ConfigRealtimeHttpClient.BACKOFF_TIME_DURATIONS_IN_MINUTES
                val resultTask: Task<*>
                if (!tokenTask.isSuccessful) {
                    resultTask = Tasks.forException(
                        ConfigClientException(
                            "Firebase Installations failed to get installation auth token for config update listener connection.",
                            tokenTask.exception,
                        ),
                    )
                } else if (!idTask.isSuccessful) {
                    resultTask = Tasks.forException(
                        ConfigClientException(
                            "Firebase Installations failed to get installation ID for config update listener connection.",
                            idTask.exception,
                        ),
                    )
                } else {
                    val connection: HttpURLConnection
                    try {
                        connection = client.getUrl().openConnection() as HttpURLConnection
                        val token = (tokenTask.result as AuthTokenResult).getToken()
                        client.setRequestParams(connection, idTask.result as String, token)
                    } catch (e: IOException) {
                        return Tasks.forException(ConfigClientException("Failed to open HTTP stream connection", e))
                    }
                    resultTask = Tasks.forResult(connection)
                }
                return resultTask
            }
        }
    }
}
