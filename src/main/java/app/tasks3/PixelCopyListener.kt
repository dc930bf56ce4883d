/*
 * Relays each PixelCopy result, with the two objects given at construction, to m9_2.a.
 */
package app.tasks3

import android.view.PixelCopy
import com.inmobi.media.m9_2
import kotlin.jvm.internal.u_2

class PixelCopyListener(
    val holder: u_2,
    val source: m9_2
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(result: Int) {
        m9_2.a(holder, source, result)
    }
}
