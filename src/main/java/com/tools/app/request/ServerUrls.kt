package com.tools.app.request

/**
 * Server addresses. Each is a setting whose default is the product's address; a JVM system property
 * of the same name replaces the default, and code (tests) may assign it, e.g. to a server on
 * 127.0.0.1. Paths are appended to these at each use.
 */
object ServerUrls {
    @JvmStatic var api: String = System.getProperty("server.api", "https://api.translator.example")
    @JvmStatic var apiWebSocket: String = System.getProperty("server.api.ws", "wss://realtime.translate.example")
    @JvmStatic var baidu: String = System.getProperty("server.baidu", "https://aip.baidubce.com")
    @JvmStatic var baiduWebSocket: String = System.getProperty("server.baidu.ws", "wss://aip.baidubce.com")
    @JvmStatic var textCheck: String = System.getProperty("server.textcheck", "https://api.textcheck.example")
    @JvmStatic var config: String = System.getProperty("server.config", "https://config.example")
}
