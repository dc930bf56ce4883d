// Stand-in for Flutter's MessageCodec (io.flutter.plugin.common), shrunk to hj.f in the app.
package hj

interface f<T>
