/*
 * Intercepts each OkHttp request and attaches headers gathered from three sources: defaults built
 * from the context and header source, the common headers, and the OpenID header. Each pair with a
 * non-empty key and value is trimmed, stripped of newlines, URL-encoded if it still holds a
 * control or non-ASCII character, and appended by rebuilding the immutable Request with a new
 * Headers set and copied tags. A failure while building headers is logged, and the request goes on
 * with whatever headers were added before it. Failures from proceeding are logged and rethrown as
 * IOException.
 */
package com.oplus.sdp.header;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.sdp.app.AppLogger;
import com.oplus.sdp.headers.CommonHeaders;
import com.oplus.sdp.headers.RequestHeaderUtil;
import com.oplus.sdp.apprecommend2.ListFactory;
import okhttp3.internal.http.RealInterceptorChain;
import kotlin.collections.MapsKt;
import kotlin.collections.MapsKt;
import com.oplus.sdp.crypto.Logger2;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.platform.usercenter.tools.device.OpenIDHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds the common, device and OpenID headers to every outgoing request.
 */
public final class HeaderInterceptor implements Interceptor {
  public final Context context;
  public final ListFactory headerSource;

  public HeaderInterceptor(Context context, ListFactory headerSource) {
    this.context = context;
    this.headerSource = headerSource;
  }

  @Override
  public final Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    try {
      // Later putAll calls replace entries with the same key, so OpenID values override common
      // headers, which override the defaults.
      Map<String, String> headers = RequestHeaderUtil.buildHeadersWithDefaults(context, headerSource);
      headers.putAll(CommonHeaders.buildCommonHeaders(context, headerSource));
      headers.putAll(OpenIDHelper.getOpenIdHeader(AppLogger.context));
      if (!headers.isEmpty()) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
          String key = entry.getKey();
          String value = entry.getValue();
          // A pair whose key or value is null or empty is skipped, not sent as a blank header.
          if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            String trim = value.trim();
            String headerValue;
            if (trim == null) {
              headerValue = "0";
            } else {
              // Values with control or non-ASCII characters are sent URL-encoded.
              headerValue = trim.replace("\n", "");
              int length = headerValue.length();
              for (int i = 0; i < length; i++) {
                char charAt = headerValue.charAt(i);
                // Printable ASCII runs from 32 to 126. The first character outside that range
                // URL-encodes the whole value once, so "é a" becomes "%C3%A9+a", and the loop then
                // stops.
                if (charAt <= 31 || charAt >= 127) {
                  try {
                    headerValue = URLEncoder.encode(headerValue, "UTF-8");
                    break;
                  } catch (UnsupportedEncodingException e) {
                    Logger2.log(e, "UCDeviceInfoUtil");
                  }
                }
              }
            }
            // Rebuild the request with the extra header.
            HttpUrl url = request.url();
            String method = request.method();
            RequestBody body = request.body();
            Map tags;
            if (request.getTags$okhttp().isEmpty()) {
              // Tags are copied into a mutable map so the rebuilt request carries the same tags.
              tags = new LinkedHashMap<>();
            } else {
              tags = MapsKt.toMutableMap(request.getTags$okhttp());
            }
            Headers.Builder headersBuilder = request.headers().newBuilder();
            // add appends rather than replaces, so a header already on the request keeps its old
            // value alongside this one.
            headersBuilder.add(key.trim(), headerValue);
            if (url == null) {
              throw new IllegalStateException("url == null");
            }
            Headers newHeaders = headersBuilder.build();
            Map immutableTags;
            if (tags.isEmpty()) {
              immutableTags = MapsKt.emptyMap();
            } else {
              immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            }
            // request is reassigned on each pass, so the next header builds on this copy and all
            // added headers accumulate.
            request = new Request(url, method, newHeaders, body, immutableTags);
          }
        }
      }
    } catch (Exception e) {
      Logger2.log(e, "HeaderInterceptor");
    }
    try {
      // Proceeds with the last rebuilt request, or with the original one if no header was added.
      return chain.proceed(request);
    } catch (Exception e) {
      Logger2.log(e, "HeaderInterceptor");
      throw new IOException(e);
    }
  }
}
