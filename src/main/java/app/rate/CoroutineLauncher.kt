/*
 * Builds a coroutine context from the lifecycle scope's o() and a value made from two fixed
 * objects and a new Preferences. It wraps the callback in an AdxRewardedFullScreenListener and
 * passes it to a new q1_2 through f0.
 */
package app.rate

import androidx.lifecycle.LifecycleCoroutineScopeImpl

import rk.k1_2
import rk.o0_2
import rk.q1_2
import strings.StringResolver

object CoroutineLauncher {
    @JvmStatic
    fun launchRequest(impl: LifecycleCoroutineScopeImpl, callback: hk.p_2<*, *, *>) {
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        val defaultDispatcher: xk.c_2 = o0_2.a
        val mainDispatcher: k1_2 = wk.n_2.a
        val context = yj.f.a_2.a(mainDispatcher, Preferences())
        val adxRewardedFullScreenListener = AdxRewardedFullScreenListener(callback, null)
        val combinedContext = rk.w_2.a(impl.o(), context, true)
        // The fixed default is added with L only when the combined context is a different object
        // and its lookup for that key returns null.
        val launchContext = if (combinedContext !== defaultDispatcher && combinedContext.a(yj.e_2.a_2.a) == null) combinedContext.L(defaultDispatcher) else combinedContext
        val coroutine: rk.a_2<uj.w_2> = q1_2(launchContext, true)
        coroutine.f0(1, coroutine, adxRewardedFullScreenListener)
    }
}
