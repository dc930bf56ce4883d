// Stand-in for Flutter's DartExecutor (io.flutter.embedding.engine.dart), shrunk to wi.a_2 in the app:
// the messenger of an engine. No Flutter engine runs in this build.
package wi

class a_2 : hj.c_2
