package app.http;

import com.quadatia.epic.dto.BasicDto;
import com.quadatia.epic.dto.StringDto;

import app.mapper.BodyMapper;
import app.mapper.ErrorDtoMapper;

import common.AppHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import k.g.i_2;

import l.b0;
import l.d0;
import l.f0;
import l.g0;
import l.i0;
import l.l0.c;
import l.l0.h.g;
import l.w;
import l.x;
import l.y;
import l.z;

public class HttpService {

    public final b0 client;

    /**
     * Rebuilds each request with a fixed User-Agent value and passes the copy down the chain. URL,
     * method, body and tags are carried over.
     */
    public final static y userAgentInterceptor = new y() {
        @Override
        public g0 a(y.a chain) throws IOException {
            g realChain = (g) chain;
            d0 request = realChain.f;

            new LinkedHashMap<Class<?>, Object>();

            // copy the current request
            x url = request.b;
            String method = request.c_3;
            f0 body = request.e_2;
            Map<Class<?>, Object> tags = request.f_2.isEmpty()
                    ? new LinkedHashMap<Class<?>, Object>()
                    : new LinkedHashMap<Class<?>, Object>(request.f_2);

            w.a headersBuilder = request.d_3.c();

            // add or modify a header
            String headerName = "User-Agent";
            String headerValue = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:81.0) Gecko/20100101 Firefox/81.0";

            w.b headerBuilder = w.c_3;
            headerBuilder.a(headerName);
            headerBuilder.b(headerValue, headerName);

            headersBuilder.c(headerName);
            headersBuilder.a(headerName, headerValue);

            // The check runs before the new request is built, so a request with no URL fails here
            // with IllegalStateException.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }

            w headers = headersBuilder.b();
            byte[] emptyBytes = c.a_3;
            Map immutableTags;
            // Empty tags reuse the shared i_2.b instance. Otherwise the map is copied and wrapped
            // unmodifiable, so later changes to tags cannot reach the new request.
            if (tags.isEmpty()) {
                immutableTags = i_2.b;
            } else {
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap<Class<?>, Object>(tags));
            }

            d0 newRequest = new d0(url, method, headers, body, immutableTags);

            // continue processing the request
            return realChain.b(newRequest);
        }
    };

    /**
     * A null response yields an ok DTO with a null string rather than an error.
     */
    public final static BodyMapper<i0, StringDto, Throwable> bodyMapper   = new BodyMapper<i0, StringDto, Throwable>() {
        @Override public StringDto apply(i0 response) throws Throwable {
            String result = null;

            if (response != null) {
                m.g source = response.C();
                try {
                    z contentType = response.z();
                    Charset charset = (contentType == null) ? null : contentType.a(k.m.a.a);

                    // Falls back to k.m.a.a when the response has no content type or the content
                    // type names no charset.
                    if (charset == null) charset = k.m.a.a;

                    result = source.y(c.r(source, charset));
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        AppHelper.closeFinally(source, e);
                    }
                }
                AppHelper.closeFinally(source, null);
            }

            return new StringDto(BasicDto.Status.ok, result);
        }
    };

    /**
     * Wraps the message unchanged, null included, in an error-status DTO.
     */
    public final static ErrorDtoMapper<String, StringDto> errorMapper = new ErrorDtoMapper<String, StringDto>() {
        @Override public StringDto apply(String string) {
            return new StringDto(BasicDto.Status.error, string);
        }
    };

    public HttpService(b0 client) {
        this.client = client;
    }

}
