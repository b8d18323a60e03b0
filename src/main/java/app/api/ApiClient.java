/*
 * Builds the OkHttp client behind HttpService, with 15-second connect, write and read timeouts and
 * the User-Agent interceptor, and exposes the finished service through the final service field.
 */
package app.api;

import java.util.concurrent.TimeUnit;

import app.http.HttpService;

import okhttp3.OkHttpClient;

public class ApiClient {

    public final HttpService service;

    public ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.writeTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(15L, TimeUnit.SECONDS);

        builder.interceptors().add(HttpService.userAgentInterceptor);

        service = new HttpService(new OkHttpClient(builder));
    }


}
