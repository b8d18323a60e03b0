package app.api;

import java.util.concurrent.TimeUnit;

import app.http.HttpService;

import l.b0;
import l.l0.c;

public class ApiClient {

    public final HttpService service;

    /**
     * Each of the three builder fields gets the same 15-second value, so changing one does not
     * change the others.
     */
    public ApiClient() {
        b0.a builder = new b0.a();

        builder.r = c.b("timeout", 15L, TimeUnit.SECONDS);
        builder.t_2 = c.b("timeout", 15L, TimeUnit.SECONDS);
        builder.s_2 = c.b("timeout", 15L, TimeUnit.SECONDS);

        // The interceptor is added before the client is built, so every call through this service
        // passes through it.
        builder.c_3.add(HttpService.userAgentInterceptor);

        service = new HttpService(new b0(builder));
    }


}
