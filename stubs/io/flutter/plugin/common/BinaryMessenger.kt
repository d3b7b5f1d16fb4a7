// Stand-in for Flutter's BinaryMessenger: keeps the handlers that channels register, so that the
// Dart side of an example or a test can call a method or listen to a stream by channel name.
package io.flutter.plugin.common

open class BinaryMessenger {
    internal val methodHandlers = mutableMapOf<String, MethodChannel.MethodCallHandler>()
    internal val streamHandlers = mutableMapOf<String, EventChannel.StreamHandler>()

    /** What Dart's invokeMethod does: the reply arrives through result. */
    fun invokeMethod(channel: String, call: MethodCall, result: MethodChannel.Result) {
        val handler = methodHandlers[channel] ?: return result.notImplemented()
        handler.onMethodCall(call, result)
    }

    /** What Dart's receiveBroadcastStream().listen does. */
    fun listen(channel: String, arguments: Any?, events: EventChannel.EventSink) {
        streamHandlers[channel]?.onListen(arguments, events)
    }

    fun cancel(channel: String, arguments: Any?) {
        streamHandlers[channel]?.onCancel(arguments)
    }
}
