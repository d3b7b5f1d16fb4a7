// Stand-in for the Flutter engine: only its Dart executor, whose messenger carries channel calls.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngine {
    val dartExecutor = DartExecutor()
}
