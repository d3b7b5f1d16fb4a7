/*
 * OkHttp interceptor that appends a fixed set of device, app and locale query parameters plus an
 * MD5 signature to each request, then passes the rewritten request down the chain. The constructor
 * reads the build channel once from manifest meta-data. intercept recomputes the timestamp and
 * signature on every call, so each request carries a fresh pair.
 */
package com.tools.app.request;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tools.app.AppContextHolder;
import com.tools.app.common.Utils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamInterceptor implements Interceptor {

    private String oaid = "";
    private String channel = "";
    private final Context appContext = AppContextHolder.getAppContext();
    private String signKey = "YOUR_SIGN_KEY";
    private final int appVersionCode = 100;
    private final String appVersionName = "1.0.0";

    public ParamInterceptor() {
        try {
            ApplicationInfo applicationInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            // metaData can be null when the manifest declares none. The resulting exception is
            // caught below, and channel keeps its empty value.
            channel = applicationInfo.metaData.getString("app.build.channel", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String currentLanguage() {
        String language = Locale.getDefault().getLanguage();
        // Falls back to "cn" when the default locale has no language. The same value feeds both
        // the lang parameter and the signature.
        return TextUtils.isEmpty(language) ? "cn" : language;
    }

    private String currentCountry() {
        String country = Locale.getDefault().getCountry();
        // Falls back to "CN" when the default locale has no country, as with a locale built from a
        // language alone.
        return TextUtils.isEmpty(country) ? "CN" : country;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder httpUrl = request.url().newBuilder();
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();

        Utils utils = Utils.INSTANCE;
        String androidId= utils.getAndroidId(appContext);
        String packageName = appContext.getPackageName();
        String lang = currentLanguage();
        // One timestamp string is reused for the ts parameter and the signature input, so the
        // server can rebuild the same digest. Reading the clock twice could make them differ.
        String ts = System.currentTimeMillis() + "";
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        // addQueryParameter appends rather than replaces, so a URL that already has one of these
        // names ends up carrying both values.
        httpUrl.addQueryParameter("w", dm.widthPixels + "");
        httpUrl.addQueryParameter("h", dm.heightPixels + "");
        httpUrl.addQueryParameter("model", Build.MODEL);
        httpUrl.addQueryParameter("vendor", Build.MANUFACTURER);
        httpUrl.addQueryParameter("brand", Build.BRAND);
        httpUrl.addQueryParameter("sdk", "" + Build.VERSION.SDK_INT);
        httpUrl.addQueryParameter("dpi", metrics.densityDpi + "");
        httpUrl.addQueryParameter("pkg", packageName);
        httpUrl.addQueryParameter("v", String.valueOf(appVersionCode));
        httpUrl.addQueryParameter("vn", appVersionName);
        httpUrl.addQueryParameter("lang", lang);
        httpUrl.addQueryParameter("os", "android");
        httpUrl.addQueryParameter("locale", currentCountry());
        httpUrl.addQueryParameter("ts", ts);
        httpUrl.addQueryParameter("tk", androidId);
        // request signature over device id, package, version, language, timestamp and the sign key
        httpUrl.addQueryParameter("vc", utils.getMD5(androidId + packageName + appVersionName + lang + ts + signKey));
        httpUrl.addQueryParameter("oaid", oaid);
        httpUrl.addQueryParameter("anid", utils.getAndroidId(appContext));
        httpUrl.addQueryParameter("channel", channel);
        Request newRequest = request.newBuilder().url(httpUrl.build()).build();
        return chain.proceed(newRequest);
    }
}
