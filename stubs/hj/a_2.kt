// Stand-in for Flutter's BasicMessageChannel.Reply (io.flutter.plugin.common), shrunk to hj.a_2 in the app.
package hj

fun interface a_2<T> {
    fun e(reply: T?)
}
