// Stand-in for Flutter's BasicMessageChannel (io.flutter.plugin.common), shrunk to hj.b_2 in the app.
// No Flutter engine runs in this build, so no Dart handler answers: a sent message gets the empty
// reply (null), as Flutter gives when nothing listens on the channel.
package hj

class b_2<T>(val messenger: hj.c_2, val name: String, val codec: f<T>, val taskQueue: Any?) {

    /** Sends [message]; [callback] hears the reply. */
    fun a(message: T?, callback: d_2<T>?) {
        callback?.e(null)
    }

    /** Answers messages that come from the Dart side. */
    interface c_2<T> {
        fun c(message: T?, reply: hj.a_2<T>)
    }

    /** Hears the reply to a sent message. */
    fun interface d_2<T> {
        fun e(reply: T?)
    }
}
