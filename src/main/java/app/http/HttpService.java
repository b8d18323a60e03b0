/*
 * Supplies the shared pieces for HTTP calls. An interceptor rebuilds each request with a fixed
 * browser-style User-Agent. One mapper decodes a response body into an ok-status StringDto, and
 * another wraps an error message in an error-status StringDto. ApiClient installs the interceptor
 * when it builds the client held here.
 */
package app.http;

import com.quadatia.epic.dto.BasicDto;
import com.quadatia.epic.dto.StringDto;

import app.mapper.BodyMapper;
import app.mapper.ErrorDtoMapper;

import app.AppHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.Charsets;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.http.RealInterceptorChain;
import okio.BufferedSource;

public class HttpService {

    public final OkHttpClient client;

    public final static Interceptor userAgentInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // The cast holds only for OkHttp's own chain implementation.
            RealInterceptorChain realChain = (RealInterceptorChain) chain;
            Request request = realChain.request();

            // copy the current request
            HttpUrl url = request.url();
            String method = request.method();
            RequestBody body = request.body();
            // Tags are copied so the rebuilt request carries the same tag entries as the original.
            Map<Class<?>, Object> tags = request.getTags$okhttp().isEmpty()
                    ? new LinkedHashMap<Class<?>, Object>()
                    : new LinkedHashMap<Class<?>, Object>(request.getTags$okhttp());

            Headers.Builder headersBuilder = request.headers().newBuilder();

            // add or modify a header
            String headerName = "User-Agent";
            String headerValue = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:81.0) Gecko/20100101 Firefox/81.0";

            // add checks the name and the value
            headersBuilder.removeAll(headerName);
            headersBuilder.add(headerName, headerValue);

            if (url == null) {
                throw new IllegalStateException("url == null");
            }

            Headers headers = headersBuilder.build();
            Map immutableTags;
            // Empty tags reuse the shared empty map. Otherwise the map is copied and wrapped
            // unmodifiable, so later changes to tags cannot reach the new request.
            if (tags.isEmpty()) {
                immutableTags = Collections.emptyMap();
            } else {
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap<Class<?>, Object>(tags));
            }

            // URL, method and body are reused unchanged; only the headers differ.
            Request newRequest = new Request(url, method, headers, body, immutableTags);

            // continue processing the request
            return realChain.proceed(newRequest);
        }
    };

    public final static BodyMapper<ResponseBody, StringDto, Throwable> bodyMapper   = new BodyMapper<ResponseBody, StringDto, Throwable>() {
        @Override public StringDto apply(ResponseBody response) throws Throwable {
            String result = null;

            if (response != null) {
                BufferedSource source = response.source();
                try {
                    MediaType contentType = response.contentType();
                    // charset(UTF_8) yields the declared charset or UTF-8, so null here only means
                    // there is no content type.
                    Charset charset = (contentType == null) ? null : contentType.charset(Charsets.UTF_8);

                    // Falls back to UTF-8 when the response has no content type or the content
                    // type names no charset.
                    if (charset == null) charset = Charsets.UTF_8;

                    // A byte-order mark at the start of the body, if present, is skipped and takes
                    // precedence over the chosen charset.
                    result = source.readString(Util.readBomAsCharset(source, charset));
                } catch (Throwable e) {
                    // Rethrows the original failure, while the finally still hands the source and
                    // that failure to closeFinally.
                    try {
                        throw e;
                    } finally {
                        AppHelper.closeFinally(source, e);
                    }
                }
                // On the success path the source is passed to closeFinally with no failure.
                AppHelper.closeFinally(source, null);
            }

            // Status is ok even for a null body, in which case the text is null.
            return new StringDto(BasicDto.Status.ok, result);
        }
    };

    public final static ErrorDtoMapper<String, StringDto> errorMapper = new ErrorDtoMapper<String, StringDto>() {
        @Override public StringDto apply(String string) {
            // Wraps the message text unchanged with error status.
            return new StringDto(BasicDto.Status.error, string);
        }
    };

    public HttpService(OkHttpClient client) {
        this.client = client;
    }

}
