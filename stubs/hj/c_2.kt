// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common), shrunk to hj.c_2 in the app.
// No Flutter engine runs in this build: nothing listens on the Dart side.
package hj

interface c_2
