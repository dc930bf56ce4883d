/*
 * Implements five unrelated callback interfaces in one class, and the callback that runs decides
 * how target, extra and argument are cast. execute passes an event and a transport context to two
 * members of a scheduler. apply turns every cursor row into one entry appended to the caller's
 * list. f forwards a result to a waiting delegate on the main thread. onPaidEvent reports a banner
 * ad's paid value.
 */
package app.ads3

import android.content.Context
import android.database.Cursor
import android.os.Looper
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.OnPaidEventListener
import com.my.target.j0_2
import com.my.target.u1_2
import app.ads.AdBaseController
import app.ads.BannerAdController
import app.handlers.e2_2
import app.handlers.v2_2

class CompositeTask(
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val argument: Any?,
) : r1.m_2.a_2, y9.b_2.a_2, x9.o.a_2, j0_2.b_2, OnPaidEventListener {

    override fun execute(): Any? {
        val scheduler = target as v9.a_2
        val transportContext = extra as q9.s_2
        val event = argument as q9.n_2
        // The event is handed to d before a is called with the same transport context, and the
        // result is always null.
        scheduler.d.K(transportContext, event)
        scheduler.a.a(transportContext, 1)
        return null
    }

    override fun apply(input: Any?): Any? {
        val query = target as x9.o
        val eventList = extra as MutableList<Any?>
        val transportContext = argument as q9.s_2

        // Columns read below: 0 is the id, 1 is a string given to d, 2 and 3 are longs, 4 is the
        // encoding name, 5 is an inline blob, 6 is an optional int and 7 is the inline flag.
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            val eventId = cursor.getLong(0)
            // Any nonzero value in column 7 means the payload bytes are in column 5 of this same
            // row.
            val hasInlinePayload = cursor.getInt(7) != 0
            val builder = q9.h_2.a_2()
            // Each row gets a fresh HashMap, so no two built events share one map.
            builder.f = HashMap()
            builder.d(cursor.getString(1))
            builder.d = cursor.getLong(2)
            builder.e = cursor.getLong(3)
            if (hasInlinePayload) {
                val encodingName = cursor.getString(4)
                // A null encoding name falls back to x9.o.f; otherwise n9.b_2 is built from the
                // name.
                builder.c(
                    q9.m_2(
                        if (encodingName == null) x9.o.f else n9.b_2(encodingName),
                        cursor.getBlob(5)
                    )
                )
            } else {
                // 载荷未内联时，从 event_payloads 表按序读取
                val encodingName = cursor.getString(4)
                // The bytes come from the event_payloads rows for this event id, ordered by
                // sequence_num, and are passed with o1.a_2(25) to x9.o.j, whose result is cast to
                // a ByteArray that may be null.
                builder.c(
                    q9.m_2(
                        if (encodingName == null) x9.o.f else n9.b_2(encodingName),
                        x9.o.j(
                            query.e().query(
                                "event_payloads", arrayOf("bytes"), "event_id = ?",
                                arrayOf(eventId.toString()), null, null, "sequence_num"
                            ),
                            o1.a_2(25)
                        ) as ByteArray?
                    )
                )
            }
            // When column 6 is null, b keeps the builder's default value.
            if (!cursor.isNull(6)) {
                builder.b = cursor.getInt(6)
            }
            val event = builder.b()
            // Each row adds exactly one entry, pairing its id and the caller's transport context
            // with the built event. apply returns null, so its output goes only through eventList.
            eventList.add(x9.b_2(eventId, transportContext, event))
        }
        return null
    }

    override fun invoke(listener: Any) {
        listener as b_2
        listener.Z()
    }

    override fun f(data: v2_2?, info: e2_2?) {
        val j0Var = target as j0_2
        val request = extra as u1_2
        val context = argument as Context

        // request.c runs first, even when no delegate d is waiting.
        request.c(context)
        if (j0Var.d != null) {
            // On the main thread the result is delivered at once and d is cleared, so it is
            // delivered only once. From any other thread the work is posted through yd.m_2.d, and
            // d is not cleared here.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                j0Var.d.f(data, info)
                j0Var.d = null
            } else {
                yd.m_2.d(v1.u0_2(j0Var, data, info, 4))
            }
        }
    }

    override fun onPaidEvent(adValue: AdValue) {
        val bannerAdController: AdBaseController = target as BannerAdController
        val context = extra as Context
        val adView: BaseAdView = argument as AdView
        // The ad unit id is looked up with the same context. The adapter class name is null when
        // the view has no response info, and the format is always BANNER.
        val j: String = bannerAdController.getAdUnitId(context)
        bannerAdController.reportPaidEvent(
            context, adValue, j,
            adView.getResponseInfo()?.getMediationAdapterClassName(), "BANNER"
        )
    }
}
