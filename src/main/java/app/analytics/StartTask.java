/*
 * Builds the start analytics event from app version, payment state, locale, telephony country
 * codes, non-loopback IP addresses and device build data, plus a geo lookup from an HTTP IP
 * service. The event is then stored and a flush is requested. If the interface listing, the HTTP
 * call or parsing the reply fails, the code falls back instead of throwing, so none of those
 * failures stops the event from being stored. The HTTP call blocks, so the task has to run off the
 * Android main thread.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.quadatia.epic.atom.dto.AnalyticsEventStart;
import com.quadatia.epic.dto.StringDto;
import com.quadatia.epic.geo.dto.IpGeoData;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import app.AppHelper;
import app.http.HttpService;
import app.json.JsonMappers;

public class StartTask implements Runnable {

    public final AnalyticsManager analytics;

    public StartTask(AnalyticsManager analytics) {
        this.analytics = analytics;
    }

    @Override
    public void run() {

        boolean donated = analytics.application.storageGen.donated();

        final PackageInfo pkg = AppHelper.getPackageInfo(analytics.application, analytics.application.getPackageName());

        int versionCode = pkg.versionCode;
        String versionName = pkg.versionName;
        Locale locale = Locale.getDefault();

        String countryCode = locale.getCountry();
        String countryName = locale.getDisplayCountry();
        String country3Code = locale.getISO3Country();
        String languageCode = locale.getLanguage();
        String languageName = locale.getDisplayLanguage();
        String language3Code = locale.getISO3Language();

        TelephonyManager telephony = (TelephonyManager) analytics.application.getSystemService(Context.TELEPHONY_SERVICE);
        // ISO country codes from the registered network and from the SIM; either can be empty, for
        // example with no SIM or no network.
        String networkCountry = telephony.getNetworkCountryIso();
        String simCountry = telephony.getSimCountryIso();


        ArrayList<String> ipAddresses = new ArrayList<>();
        Collection<NetworkInterface> interfaces;
        try {
            // getNetworkInterfaces can return null or throw; in both cases the catch leaves an
            // empty list and the event goes out without addresses.
            interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
        } catch (Throwable t) {
            interfaces = Collections.emptyList();
        }
        for (NetworkInterface intf : interfaces) {
            for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                if (!addr.isLoopbackAddress()) ipAddresses.add(addr.getHostAddress());
            }
        }

        String deviceVersion = Build.VERSION.RELEASE;
        String deviceCompany = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;



        final AnalyticsEventStart event = new AnalyticsEventStart(
            System.currentTimeMillis(),
            analytics.deviceId,
            analytics.appId,
            donated,
            versionCode,
            versionName,
            countryCode,
            countryName,
            country3Code,
            languageCode,
            languageName,
            language3Code,
            networkCountry,
            simCountry,
            ipAddresses,
            deviceVersion,
            deviceCompany,
            deviceModel
        );

        HttpService http = analytics.client.service;
        StringDto result;
        try {
            Request request = new Request.Builder()
                .url("http://ip-api.com/json")
                .method("GET", null)
                .build();
            Response response = http.client.newCall(request).execute();
            int code = response.code();
            // A non-200 status becomes an error result such as "code: 503", so result.isOk fails
            // below and the default geo is used.
            result = code == 200
                ? HttpService.bodyMapper.apply(response.body())
                : HttpService.errorMapper.apply("code: " + code);
            // the body mapper closes what it reads; this closes a reply that is not read
            response.close();
        } catch (Throwable t) {
            // A network or mapping exception becomes an error result carrying its message, which
            // also leads to the default geo.
            result = HttpService.errorMapper.apply(t.getMessage());
        }

        IpGeoData ipGeo = null;
        if(result.isOk()) {
            try {
                ipGeo = JsonMappers.jsonMapper.readValue(result.getData(), IpGeoData.class);
            } catch (Throwable t) {
                // A reply that fails to parse falls back to the default geo below, like every
                // other failure.
            }
        }

        // Every event without lookup data refers to the same shared defaultGeo instance.
        event.ipGeoData = ipGeo == null ? AnalyticsManager.defaultGeo : ipGeo;

        analytics.atomStorage.add(event);

        AnalyticsManager.flush(analytics);
    }

}
