// Stand-in for Flutter's FlutterEngine (io.flutter.embedding.engine), shrunk to a_2 in the app.
// No Flutter engine runs in this build.
package io.flutter.embedding.engine

class a_2
