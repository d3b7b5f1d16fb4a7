// Stand-in for the Baidu TTS SDK (com.baidu.tts.client), which is not served: only the members the app calls.
// Online mode only: synthesize() fetches an OAuth token with the API key pair and then 16 kHz PCM from
// the text2audio service at `server` (the stand-in server sets it to itself), and hands the audio to
// the listener on a worker thread like the SDK does. It does not play audio.
package com.baidu.tts.client;

import android.content.Context;
import com.google.gson.JsonParser;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_AUDIO_ENCODE = "aue";
    public static final String AUDIO_ENCODE_PCM = "4";
    public static final String PARAM_AUDIO_RATE = "rate";
    public static final String AUDIO_BITRATE_PCM = "16000";

    /** Where Baidu's speech services are reached. */
    public static volatile String server = System.getProperty("server.baidu.tts", "https://tsn.baidu.com");

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, String> params = new HashMap<>();
    private final AtomicInteger utterances = new AtomicInteger();
    private SpeechSynthesizerListener listener;
    private String appId = "";
    private String apiKey = "";
    private String secretKey = "";

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    /**
     * Always returns 0, whatever the mode, and checks no key, unlike the SDK, whose initTts
     * returns an error code when initialisation or authorisation fails; here a bad key pair shows
     * up only later, as onError with code -2 from the worker in run.
     */
    public int initTts(TtsMode mode) {
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    /**
     * Always returns 0, and each call starts its own thread, so utterances may finish out of order
     * rather than one after another as the SDK queues them.
     */
    public int synthesize(String text) {
        String id = String.valueOf(utterances.getAndIncrement());
        SpeechSynthesizerListener l = listener;
        Map<String, String> p = new HashMap<>(params);
        new Thread(() -> run(text, id, l, p), "baidu-tts").start();
        return 0;
    }

    private void run(String text, String id, SpeechSynthesizerListener l, Map<String, String> p) {
        try {
            HttpUrl tokenUrl = HttpUrl.get(server + "/oauth/2.0/token").newBuilder()
                    .addQueryParameter("grant_type", "client_credentials")
                    .addQueryParameter("client_id", apiKey)
                    .addQueryParameter("client_secret", secretKey).build();
            String token;
            try (Response r = client.newCall(new Request.Builder().url(tokenUrl)
                    .post(RequestBody.create(new byte[0], null)).build()).execute()) {
                token = JsonParser.parseString(r.body().string()).getAsJsonObject().get("access_token").getAsString();
            }
            FormBody.Builder form = new FormBody.Builder().add("tex", text).add("tok", token)
                    .add("cuid", appId).add("ctp", "1").add("lan", "zh");
            for (Map.Entry<String, String> e : p.entrySet()) form.add(e.getKey(), e.getValue());
            byte[] audio;
            try (Response r = client.newCall(new Request.Builder().url(server + "/text2audio").post(form.build()).build()).execute()) {
                String type = r.header("Content-Type", "");
                audio = r.body().bytes();
                if (!r.isSuccessful() || !type.startsWith("audio")) {
                    if (l != null) l.onError(id, new SpeechError(-1, new String(audio, "UTF-8")));
                    return;
                }
            }
            if (l == null) return;
            l.onSynthesizeStart(id);
            for (int at = 0; at < audio.length; at += 4096) {
                byte[] chunk = java.util.Arrays.copyOfRange(audio, at, Math.min(audio.length, at + 4096));
                l.onSynthesizeDataArrived(id, chunk, (int) ((long) text.length() * (at + chunk.length) / audio.length), 0);
            }
            l.onSynthesizeFinish(id);
        } catch (Exception e) {
            if (l != null) l.onError(id, new SpeechError(-2, String.valueOf(e)));
        }
    }
}
