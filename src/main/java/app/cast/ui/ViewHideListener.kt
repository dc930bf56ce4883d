/*
 * Hides a view when the animation it listens to ends: it removes every listener from that
 * animator, sets the view to GONE and writes one info log line.
 */
package app.cast.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.Log
import android.view.View
import strings.StringResolver

class ViewHideListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        animation.removeAllListeners()
        view.visibility = View.GONE
        Log.i(StringResolver.decode("", ""), StringResolver.decode("", ""))
    }
}
