/*
 * STAND-IN SERVER (not part of the app; a test and start-up aid in stubs/).
 * One okhttp3 MockWebServer on 127.0.0.1 that plays every server the app talks to, on one base URL:
 *  - the app's own API (api.translator.example): /v1/mt/..., /v1/speech/tts, /v1/tts, phrasebooks,
 *    offline packages (zip in the layout <lang>/dict.en_<lang>_<version>/...), and the realtime
 *    websocket /v2/mt/ws (realtime.translate.example);
 *  - Baidu's API (aip.baidubce.com): OAuth token, text, speech, picture and document translation,
 *    text2audio (the Baidu TTS SDK stand-in calls it), and the websocket /ws/realtime_speech_trans;
 *  - the text check (api.textcheck.example): /api/v1/baidu/ai;
 *  - the config URL (config.example): /app/config.json;
 *  - /files/...: the files the answers point at (translated documents and images, TTS audio, zips).
 * Translation, recognition and OCR are plain stand-ins COMPUTED from the request: a text is tagged
 * with the target language ("[en] 你好"); speech becomes "speech <lang> <seconds>s"; an image becomes
 * "image <w>x<h>". TTS answers are a tone as long as the text. Nothing here is real translation.
 * Error paths: a text containing ERROR_MARK gets a server error code, SLOW_MARK a 3 s late answer,
 * any word of forbiddenWords a "forbidden" text check; failPaths / slowPaths do the same per path,
 * and httpErrorPaths answer with an HTTP error status.
 * Own-API calls must carry the SignInterceptor's `sign` (verified when appSecret is set); Baidu
 * calls must carry an access_token that /oauth/2.0/token issued.
 * Use: `val s = StandInServer.start()`, then point the app's server settings at `s.baseUrl`
 * (http) and `s.wsUrl` (ws); `s.shutdown()` at the end. `main` runs it alone and prints the URLs.
 */
package com.tools.app.stub

import com.baidu.tts.client.SpeechSynthesizer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.Base64
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.ByteString

class StandInServer {
    // MockWebServer extends JUnit's ExternalResource, and JUnit is on the test class path only, so
    // the server object itself is driven through reflection.
    private val server: Any = Class.forName("okhttp3.mockwebserver.MockWebServer").getConstructor().newInstance()
    private fun server(method: String, vararg args: Any?): Any? =
        server.javaClass.methods.first { it.name == method && it.parameterCount == args.size }.invoke(server, *args)
    private val gson = Gson()
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val fileIds = AtomicInteger()
    private val tokens = ConcurrentHashMap.newKeySet<String>()
    private val docJobs = ConcurrentHashMap<String, DocJob>()

    /** Words that make the text check answer "forbidden" (matched case-insensitively). */
    val forbiddenWords: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply { add(FORBIDDEN_MARK) }
    /** Paths (or path prefixes) that answer with a server error, or 3 s late. */
    val failPaths: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val slowPaths: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Paths (or path prefixes) that answer with HTTP status 503. */
    val httpErrorPaths: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** When set, the own API checks `sign` with this app secret ("" is what empty credentials give). */
    @Volatile var appSecret: String? = null
    /** Body of /app/config.json: the app's own sku catalogue when it is on disk, else no overrides. */
    @Volatile var config: String = File("src/main/assets/skus.json").takeIf { it.isFile }?.readText() ?: "{}"

    lateinit var baseUrl: String
        private set
    lateinit var wsUrl: String
        private set

    fun start(): StandInServer {
        server("setDispatcher", object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        })
        server("start", InetAddress.getByName("127.0.0.1"), 0)
        val port = server("getPort")
        baseUrl = "http://127.0.0.1:$port"
        wsUrl = "ws://127.0.0.1:$port"
        // The Baidu TTS SDK stand-in talks to Baidu's servers: here, this one.
        SpeechSynthesizer.server = baseUrl
        return this
    }

    /**
     * Sets the JVM system properties the app reads its server addresses from (request/ServerUrls,
     * the Baidu TTS SDK stand-in) to this server; they take effect where not read yet.
     */
    fun setSystemProperties(): StandInServer {
        for (name in listOf("server.api", "server.baidu", "server.textcheck", "server.config", "server.baidu.tts")) {
            System.setProperty(name, baseUrl)
        }
        System.setProperty("server.api.ws", wsUrl)
        System.setProperty("server.baidu.ws", wsUrl)
        return this
    }

    fun shutdown() {
        server("shutdown")
    }

    /** How many requests reached the server so far. */
    val requestCount: Int get() = server("getRequestCount") as Int

    private fun answer(request: RecordedRequest): MockResponse {
        val q = Req(request)
        if (httpErrorPaths.any { q.path.startsWith(it) }) return json(mapOf("error" to "stand-in server unavailable"), 503)
        val response = try {
            route(q)
        } catch (e: Exception) {
            json(mapOf("code" to 400, "detail" to "bad request: $e"), 400)
        }
        if (slowPaths.any { q.path.startsWith(it) } || q.has(SLOW_MARK)) response.setHeadersDelay(3, TimeUnit.SECONDS)
        return response
    }

    private fun route(q: Req): MockResponse = when {
        q.path.startsWith("/files/") -> files[q.url.pathSegments.drop(1).joinToString("/")]
            ?.let { MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(Buffer().write(it)) }
            ?: MockResponse().setResponseCode(404)
        q.path == "/app/config.json" -> json(JsonParser.parseString(config))
        q.path == "/api/v1/baidu/ai" -> textCheck(q)
        q.path.startsWith("/v1/") || q.path.startsWith("/v2/") -> own(q)
        q.path == "/oauth/2.0/token" -> oauth(q)
        q.path.startsWith("/rpc/") || q.path.startsWith("/file/") || q.path == "/text2audio" ||
            q.path == "/ws/realtime_speech_trans" -> baidu(q)
        else -> MockResponse().setResponseCode(404)
    }

    // ---- text check (§4.4) ----
    private fun textCheck(q: Req): MockResponse {
        val text = q.param("text").orEmpty().lowercase(Locale.ROOT)
        val type = if (forbiddenWords.any { text.contains(it.lowercase(Locale.ROOT)) }) 2 else 1
        return json(mapOf("log_id" to System.nanoTime(), "result" to gson.toJson(mapOf("conclusionType" to type))))
    }

    // ---- own API (§4.0–4.3) ----
    private fun own(q: Req): MockResponse {
        val sign = q.url.queryParameter("sign") ?: return ownFail(401, "unsigned request")
        appSecret?.let { secret ->
            val signed = q.url.queryParameterNames.filter { it != "sign" }.sorted()
                .joinToString("&") { "$it=${q.url.queryParameter(it)}" } + "&app_secret=$secret"
            if (md5(signed) != sign) return ownFail(401, "bad sign")
        }
        if (q.path == "/v2/mt/ws") return MockResponse().withWebSocketUpgrade(Realtime(false))
        if (failPaths.any { q.path.startsWith(it) } || q.has(ERROR_MARK)) return ownFail(500, "stand-in server error")
        val to = q.param("to_lang") ?: "en"
        return when (q.path) {
            "/v1/mt/supported_languages", "/v1/mt/languages" -> ok(mapOf("languages" to LANGUAGES.map { it.toMap() }))
            "/v1/mt/text", "/v1/mt" -> {
                val text = q.param("text").orEmpty()
                val result = mt(text, to)
                ok(mapOf("from_lang" to detect(text), "from_text" to text, "to_text" to result, "result" to result))
            }
            "/v1/mt/audio", "/v1/mt/speech" -> {
                val from = q.param("from_lang") ?: "zh"
                val audio = q.param("base64_audio")?.let { unbase64(it) } ?: q.file("file") ?: ByteArray(0)
                val text = asr(audio, from)
                val result = mt(text, to)
                ok(mapOf("from_text" to text, "to_text" to result, "result" to result,
                    "url" to if (text.isEmpty()) "" else publish("tts.wav", tone(result))))
            }
            "/v1/mt/image" -> {
                val image = q.param("base64_image")?.let { unbase64(it) } ?: q.file("file") ?: ByteArray(0)
                val text = ocr(image)
                val result = mt(text, to)
                ok(mapOf("from_lang" to detect(text), "from_text" to text, "to_text" to result, "result" to result,
                    "url" to publish("image.${imageExt(image)}", image)))
            }
            "/v1/mt/doc" -> {
                val input = q.json?.getAsJsonObject("input")
                val name = input?.get("filename")?.asString ?: q.fileName("file") ?: "document.txt"
                val bytes = input?.get("base64_content")?.asString?.let { unbase64(it) } ?: q.file("file") ?: ByteArray(0)
                val out = translateDoc(bytes, name, to)
                val outName = outName(name, to)
                val url = publish(outName, out)
                ok(mapOf("from_lang" to detect(String(bytes, Charsets.UTF_8)), "url" to url,
                    "output" to mapOf("format" to ext(name), "filename" to outName, "size" to out.size, "url" to url)))
            }
            "/v1/speech/tts", "/v1/tts" -> {
                val wav = tone(q.param("text").orEmpty())
                ok(mapOf("base64_audio" to Base64.getEncoder().encodeToString(wav), "url" to publish("tts.wav", wav)))
            }
            "/v1/mt/offline" -> offline(q.param("lang") ?: "en")
            "/v1/mt/phrasebooks" -> ok(PHRASES.entries.mapIndexed { i, (category, list) ->
                val cid = "c${i + 1}"
                mapOf("cid" to cid, "category" to category, "count" to list.size, "icon" to publish("$cid.png", icon(i)))
            })
            else -> when {
                q.path.startsWith("/v1/mt/airplane/") -> offline(q.url.pathSegments.last())
                q.path.startsWith("/v1/mt/phrasebooks/") -> {
                    val list = PHRASES.values.elementAtOrNull(q.url.pathSegments.last().removePrefix("c").toIntOrNull()?.minus(1) ?: -1)
                        ?: return ownFail(404, "no such phrasebook")
                    val from = q.param("from_lang") ?: "zh"
                    ok(list.map {
                        val src = inLang(it, from)
                        val dst = inLang(it, to)
                        mapOf("from_lang" to src, "to_lang" to dst, "srcLang" to src, "dstLang" to dst, "sourceText" to from, "targetText" to to)
                    })
                }
                else -> ownFail(404, "no such endpoint")
            }
        }
    }

    private fun offline(lang: String): MockResponse {
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use { out ->
            val dir = "$lang/dict.en_${lang}_$PACKAGE_VERSION/"
            out.putNextEntry(ZipEntry("$lang/"))
            out.putNextEntry(ZipEntry(dir))
            out.putNextEntry(ZipEntry("${dir}model.json"))
            out.write(gson.toJson(mapOf("lang" to lang, "version" to PACKAGE_VERSION)).toByteArray())
            out.closeEntry()
        }
        return ok(mapOf("url" to publish("$lang.zip", zip.toByteArray())))
    }

    // ---- Baidu (§4.5) ----
    private fun oauth(q: Req): MockResponse {
        if (q.url.queryParameter("grant_type") != "client_credentials") {
            return json(mapOf("error" to "unsupported_grant_type", "error_description" to "grant type not supported"), 400)
        }
        val token = "24.stand-in." + md5("${q.url.queryParameter("client_id")}:${q.url.queryParameter("client_secret")}:${System.nanoTime()}")
        tokens += token
        return json(mapOf("access_token" to token, "expires_in" to 2592000, "scope" to "brain_all_scope"))
    }

    private fun baidu(q: Req): MockResponse {
        // The realtime socket carries app_id and app_key in its START message instead of a token.
        if (q.path == "/ws/realtime_speech_trans") return MockResponse().withWebSocketUpgrade(Realtime(true))
        val token = q.url.queryParameter("access_token") ?: q.param("tok")
        if (token == null || token !in tokens) {
            return json(mapOf("error_code" to 110, "error_msg" to "Access token invalid or no longer valid"))
        }
        if (failPaths.any { q.path.startsWith(it) } || q.has(ERROR_MARK)) {
            return json(mapOf("error_code" to 54000, "error_msg" to "stand-in server error", "log_id" to System.nanoTime()))
        }
        val to = q.param("to") ?: "en"
        val result: Any = when (q.path) {
            "/rpc/2.0/mt/texttrans/v1" -> {
                val text = q.param("q").orEmpty()
                val from = q.param("from").takeUnless { it == null || it == "auto" } ?: detect(text)
                mapOf("from" to from, "to" to to, "trans_result" to text.lines().filter { it.isNotBlank() }
                    .map { mapOf("src" to it, "dst" to mt(it, to)) })
            }
            "/rpc/2.0/mt/v2/speech-translation" -> {
                val text = asr(q.param("voice")?.let { unbase64(it) } ?: ByteArray(0), q.param("from") ?: "zh")
                val result = mt(text, to)
                mapOf("source" to text, "target" to result,
                    "target_tts" to if (text.isEmpty()) "" else Base64.getEncoder().encodeToString(tone(result)))
            }
            "/file/2.0/mt/pictrans/v1" -> {
                val image = q.file("image") ?: ByteArray(0)
                val text = ocr(image)
                val result = mt(text, to)
                return json(mapOf("error_code" to "0", "error_msg" to "success", "log_id" to System.nanoTime(), "result_num" to 1,
                    "data" to mapOf("from" to (q.param("from").takeUnless { it == null || it == "auto" } ?: detect(text)), "to" to to,
                        "sumSrc" to text, "sumDst" to result, "pasteImg" to Base64.getEncoder().encodeToString(image),
                        "content" to listOf(mapOf("src" to text, "dst" to result, "rect" to "0 0 0 0", "lineCount" to 1)))))
            }
            "/rpc/2.0/mt/v2/doc-translation/create" -> {
                val input = q.json!!.getAsJsonObject("input")
                val name = input.get("filename")?.asString ?: "document.${input.get("format")?.asString ?: "txt"}"
                val out = translateDoc(unbase64(input.get("content").asString), name, to)
                val outName = outName(name, to)
                val id = "doc-" + fileIds.incrementAndGet()
                docJobs[id] = DocJob(mapOf("format" to ext(name), "filename" to outName, "size" to out.size, "url" to publish(outName, out)))
                mapOf("id" to id)
            }
            "/rpc/2.0/mt/v2/doc-translation/query" -> {
                val job = docJobs[q.param("id")]
                    ?: return json(mapOf("error_code" to 31005, "error_msg" to "task not found"))
                // The first query finds the job running; later ones find it done.
                val done = job.polls.getAndIncrement() > 0
                mapOf("data" to mapOf("status" to if (done) "Succeeded" else "Running",
                    "output" to if (done) mapOf("files" to listOf(job.output)) else null))
            }
            "/text2audio" -> {
                val text = q.param("tex").orEmpty()
                if (text.isEmpty()) return json(mapOf("err_no" to 501, "err_msg" to "tex empty"))
                val wav = tone(text)
                // aue=4 asks for bare 16 kHz PCM, anything else for WAV.
                val body = if (q.param("aue") == "4") wav.copyOfRange(44, wav.size) else wav
                return MockResponse().setHeader("Content-Type", if (q.param("aue") == "4") "audio/basic;codec=pcm;rate=16000" else "audio/wav")
                    .setBody(Buffer().write(body))
            }
            else -> return json(mapOf("error_code" to 404, "error_msg" to "no such endpoint"))
        }
        return json(mapOf("log_id" to System.nanoTime(), "result" to result))
    }

    private class DocJob(val output: Map<String, Any>) {
        val polls = AtomicInteger()
    }

    // ---- realtime websockets (§4.3, B6) ----
    /**
     * Answers START, then a partial result for each 0.5 s of audio and a final one for each 2 s
     * (own API: MIDDLE / VAD, and CLOSE for the rest on CLOSE; Baidu: TRN MID / FIN, FIN on FINISH).
     */
    private inner class Realtime(private val baidu: Boolean) : WebSocketListener() {
        private var from = "zh"
        private var to = "en"
        private var bytes = 0L
        private var reported = 0L
        private var sentence = 1

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
            (message.get(if (baidu) "from" else "from_lang"))?.let { from = it.asString }
            (message.get(if (baidu) "to" else "to_lang"))?.let { to = it.asString }
            when (message.get("type")?.asString) {
                "START" -> webSocket.send(if (baidu) """{"code":0,"msg":"success","data":{"status":"STA"}}"""
                    else """{"code":200,"data":{"status":"START"}}""")
                "CLOSE", "FINISH" -> if (bytes > 0) report(webSocket, true, true)
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            this.bytes += bytes.size
            if (this.bytes - reported >= BYTES_PER_SECOND / 2) {
                reported = this.bytes
                report(webSocket, this.bytes >= BYTES_PER_SECOND * 2, false)
            }
        }

        private fun report(webSocket: WebSocket, final: Boolean, closing: Boolean) {
            val text = "speech $from #$sentence " + String.format(Locale.ROOT, "%.1fs", bytes.toDouble() / BYTES_PER_SECOND)
            val result = mt(text, to)
            webSocket.send(gson.toJson(if (baidu) {
                val keys = if (final) listOf("sentence", "sentence_trans") else listOf("asr", "asr_trans")
                mapOf("code" to 0, "msg" to "success", "data" to mapOf("status" to "TRN",
                    "result" to mapOf("type" to if (final) "FIN" else "MID", keys[0] to text, keys[1] to result)))
            } else {
                mapOf("code" to 200, "data" to mapOf("status" to if (closing) "CLOSE" else if (final) "VAD" else "MIDDLE",
                    "from_text" to text, "to_text" to result))
            }))
            if (final) {
                sentence++
                bytes = 0
                reported = 0
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {}
    }

    // ---- computed stand-in answers ----
    private fun publish(name: String, bytes: ByteArray): String {
        val id = fileIds.incrementAndGet().toString()
        files["$id/$name"] = bytes
        return baseUrl.toHttpUrl().newBuilder().addPathSegment("files").addPathSegment(id).addPathSegment(name).build().toString()
    }

    private fun ok(data: Any?) = json(mapOf("code" to 200, "detail" to "success", "data" to data))

    private fun ownFail(code: Int, detail: String) = json(mapOf("code" to code, "detail" to detail))

    private fun json(body: Any?, status: Int = 200) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

    /** Recognition stand-in: the language and length of the audio; no audio gives no text. */
    private fun asr(audio: ByteArray, lang: String): String {
        var rate = 16000
        var frame = 2
        var pcm = audio.size
        if (audio.size >= 44 && String(audio, 0, 4, Charsets.US_ASCII) == "RIFF") {
            val b = ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN)
            rate = b.getInt(24).takeIf { it > 0 } ?: rate
            frame = (b.getShort(22) * b.getShort(34) / 8).takeIf { it > 0 } ?: frame
            pcm = audio.size - 44
        }
        if (pcm <= 0) return ""
        return "speech $lang " + String.format(Locale.ROOT, "%.1fs", pcm.toDouble() / frame / rate)
    }

    /** OCR stand-in: the size of the picture. */
    private fun ocr(image: ByteArray): String {
        val picture = runCatching { ImageIO.read(ByteArrayInputStream(image)) }.getOrNull()
        return if (picture != null) "image ${picture.width}x${picture.height}" else "image ${image.size} bytes"
    }

    private fun imageExt(image: ByteArray) = if (image.size > 3 && image[1] == 'P'.code.toByte()) "png" else "jpg"

    /** Text files get each line translated, Office files each text run; other files come back as they are. */
    private fun translateDoc(bytes: ByteArray, name: String, to: String): ByteArray = when (ext(name)) {
        "docx", "xlsx", "pptx" -> {
            val out = ByteArrayOutputStream()
            ZipOutputStream(out).use { zip ->
                ZipInputStream(ByteArrayInputStream(bytes)).use { input ->
                    generateSequence { input.nextEntry }.forEach { entry ->
                        var data = input.readBytes()
                        if (entry.name.endsWith(".xml")) {
                            data = OFFICE_TEXT.replace(String(data, Charsets.UTF_8)) { m ->
                                m.groupValues[1] + mt(m.groupValues[2], to) + m.groupValues[3]
                            }.toByteArray()
                        }
                        zip.putNextEntry(ZipEntry(entry.name))
                        zip.write(data)
                        zip.closeEntry()
                    }
                }
            }
            out.toByteArray()
        }
        "txt", "md", "csv", "srt", "html", "htm", "xml", "json" -> mt(String(bytes, Charsets.UTF_8), to).toByteArray()
        else -> bytes
    }

    private fun ext(name: String) = name.substringAfterLast('.', "txt").lowercase(Locale.ROOT)

    private fun outName(name: String, to: String) =
        if (name.contains('.')) "${name.substringBeforeLast('.')}_$to.${name.substringAfterLast('.')}" else "${name}_$to"

    /** TTS stand-in: 16 kHz mono 16-bit WAV, a tone 80 ms per character. */
    private fun tone(text: String): ByteArray {
        val samples = (SAMPLE_RATE * (0.3 + 0.08 * text.length.coerceAtMost(120))).toInt()
        val hz = 300 + Math.floorMod(text.hashCode(), 300)
        val b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        b.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
            .putShort(2).putShort(16)
        b.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) b.putShort((8000 * sin(2 * PI * hz * i / SAMPLE_RATE)).toInt().toShort())
        return b.array()
    }

    private fun icon(index: Int): ByteArray {
        val picture = java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val rgb = ICON_COLOURS[index % ICON_COLOURS.size]
        for (x in 0 until 48) for (y in 0 until 48) picture.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
    }

    /** Parsed request: form, multipart and JSON fields, and query parameters. */
    private class Req(request: RecordedRequest) {
        val url: HttpUrl = request.requestUrl!!
        val path: String = url.encodedPath
        private val body: ByteArray = request.body.readByteArray()
        private val type = request.getHeader("Content-Type")?.toMediaTypeOrNull()
        private val fields = HashMap<String, String>()
        private val files = HashMap<String, Pair<String, ByteArray>>()
        val json: JsonObject? = if (type?.subtype == "json" && body.isNotEmpty()) JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject else null

        init {
            when {
                type?.subtype == "x-www-form-urlencoded" -> String(body, Charsets.UTF_8).split('&').filter { it.isNotEmpty() }.forEach {
                    fields[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
                }
                type?.type == "multipart" -> MultipartReader(Buffer().write(body), type.parameter("boundary")!!).use { reader ->
                    generateSequence { reader.nextPart() }.forEach { part ->
                        val disposition = part.headers["Content-Disposition"].orEmpty()
                        val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: return@forEach
                        val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                        val data = part.body.readByteArray()
                        if (fileName != null) files[name] = fileName to data else fields[name] = String(data, Charsets.UTF_8)
                    }
                }
                json != null -> json.entrySet().filter { it.value.isJsonPrimitive }.forEach { fields[it.key] = it.value.asString }
            }
        }

        fun param(name: String): String? = fields[name] ?: url.queryParameter(name)
        fun file(name: String): ByteArray? = files[name]?.second
        fun fileName(name: String): String? = files[name]?.first
        fun has(mark: String) = fields.values.any { it.contains(mark) } || url.toString().contains(mark)
    }

    companion object {
        /** In a text to translate: the own API answers code 500, Baidu an error_code. */
        const val ERROR_MARK = "#error"
        /** In a text: the answer comes 3 s late (for cancel tests). */
        const val SLOW_MARK = "#slow"
        /** In a text: the text check answers "forbidden". */
        const val FORBIDDEN_MARK = "#forbidden"
        const val PACKAGE_VERSION = "20240101"
        private const val SAMPLE_RATE = 16000
        private const val BYTES_PER_SECOND = SAMPLE_RATE * 2
        private val OFFICE_TEXT = Regex("""(<(?:w:|a:)?t(?:\s[^>]*)?>)([^<]+)(</(?:w:|a:)?t>)""")
        private val ICON_COLOURS = intArrayOf(0x4F7DF3, 0x2BB673, 0xF5A623, 0xE94B4B, 0x9B59B6, 0x1ABC9C, 0x34495E)

        /** Machine translation stand-in: each non-blank line tagged with the target language. */
        fun mt(text: String, to: String) = text.lines().joinToString("\n") { if (it.isBlank()) it else "[$to] $it" }

        fun detect(text: String) = when {
            text.any { it in '\u3040'..'\u30ff' } -> "ja"
            text.any { it in '\uac00'..'\ud7af' } -> "ko"
            text.any { it in '\u4e00'..'\u9fff' } -> "zh"
            else -> "en"
        }

        private fun inLang(phrase: String, lang: String) = if (lang == "zh") phrase else mt(phrase, lang)

        private fun unbase64(s: String): ByteArray = Base64.getMimeDecoder().decode(s)

        private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

        private class Lang(val code: String, val zh: String, val en: String, val native: String, val indexZh: String,
                           val main: Boolean, val offline: Boolean, val realtime: Boolean, val phrasebook: Boolean) {
            fun toMap() = mapOf("code" to code, "zh" to zh, "en" to en, "localization" to native, "index_zh" to indexZh,
                "index_en" to en.take(1), "mainstream" to main, "airplane_support" to offline, "tts_support" to true,
                "image_support" to true, "voice_support" to true, "doc_support" to true, "realtime_support" to realtime,
                "phrasebook_support" to phrasebook)
        }

        private val LANGUAGES = listOf(
            Lang("zh", "中文", "Chinese", "中文", "Z", true, true, true, true),
            Lang("en", "英语", "English", "English", "Y", true, true, true, true),
            Lang("ja", "日语", "Japanese", "日本語", "R", true, true, true, true),
            Lang("ko", "韩语", "Korean", "한국어", "H", true, true, true, true),
            Lang("fr", "法语", "French", "Français", "F", false, true, false, true),
            Lang("de", "德语", "German", "Deutsch", "D", false, true, false, false),
            Lang("es", "西班牙语", "Spanish", "Español", "X", false, true, false, false),
            Lang("ru", "俄语", "Russian", "Русский", "E", false, false, false, false),
            Lang("it", "意大利语", "Italian", "Italiano", "Y", false, false, false, false),
            Lang("pt", "葡萄牙语", "Portuguese", "Português", "P", false, false, false, false),
            Lang("th", "泰语", "Thai", "ไทย", "T", false, false, false, false),
        )

        /** Phrasebook groups (the categories the app has pictures for) and their Chinese phrases. */
        private val PHRASES = linkedMapOf(
            "必备" to listOf("你好", "谢谢", "对不起", "再见"),
            "旅行" to listOf("火车站在哪里？", "我想订一个房间。", "请帮我叫一辆出租车。"),
            "就餐" to listOf("请给我菜单。", "买单。", "我不吃辣。"),
            "购物" to listOf("这个多少钱？", "可以便宜一点吗？", "可以刷卡吗？"),
            "医疗" to listOf("我需要看医生。", "最近的医院在哪里？", "我对青霉素过敏。"),
            "工作" to listOf("我们几点开会？", "请把文件发给我。"),
            "时间、日期、数字" to listOf("现在几点？", "今天星期几？", "一、二、三"),
        )

        fun start(): StandInServer = StandInServer().start()

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start()
            println("stand-in server: ${server.baseUrl} (websockets ${server.wsUrl})")
            Thread.currentThread().join()
        }
    }
}
