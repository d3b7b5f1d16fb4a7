// Stand-in for Flutter's MethodChannel: registers its handler with the messenger.
package io.flutter.plugin.common

/**
 * Thrown handler errors propagate; Flutter's channel returns them as error replies.
 */
class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        if (handler == null) messenger.methodHandlers.remove(name) else messenger.methodHandlers[name] = handler
    }
}
