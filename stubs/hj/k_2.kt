// Stand-in for Flutter's StandardMessageCodec (io.flutter.plugin.common), shrunk to hj.k_2 in the app.
package hj

class k_2 : f<Any?>
