/*
 * Runnable that, by its kind code, either passes the stored boolean to a lambda or hands it to
 * Q7.y along with the target.
 */
package app.feedback2

import com.inmobi.media.Q7

class CallbackRunnable(private val _kind: Int, private val _target: Any, private val result: Boolean) : Runnable {
    override fun run() {
        when (_kind) {
            0 -> (_target as (Boolean) -> Unit).invoke(result)
            else -> Q7.y(_target as Q7, result)
        }
    }

}
