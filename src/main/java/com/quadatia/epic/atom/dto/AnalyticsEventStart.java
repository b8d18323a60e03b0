/*
 * Analytics event describing an app start, extending AnalyticsEvent with donation state, app
 * version, locale names and codes, network and SIM country codes, IP addresses, geolocation data
 * and device details. The full constructor hands timestamp, deviceId and appId to the superclass
 * and copies every other parameter into its field; ipGeoData has no parameter there. toString
 * prints all fields, the inherited three included, on one line with each value quoted.
 */
package com.quadatia.epic.atom.dto;

import com.quadatia.epic.geo.dto.IpGeoData;

import java.util.Collection;

/**
 * Contains info when the user starts the app.
 */
public class AnalyticsEventStart extends AnalyticsEvent {

    public Boolean donated;

    public Integer versionCode;

    public String versionName;

    public String country;

    public String countryDisplay;

    public String countryIso3;

    public String language;

    public String languageDisplay;

    public String languageIso3;

    public String countryNetworkIso;

    public String countrySimIso;

    /**
     * Holds the caller's collection itself; the constructor stores the reference without copying,
     * so later changes to that collection show up here.
     */
    public Collection<String> ips;

    /**
     * The only field the full constructor leaves out; it stays null unless assigned directly.
     */
    public IpGeoData ipGeoData;

    public String androidVersion;

    public String deviceManufacturer;

    public String deviceModel;


    /**
     * Leaves every field declared here null.
     */
    public AnalyticsEventStart () {
    }

    /**
     * Takes eighteen values positionally, many of them String in a row, so mixing up, say, country
     * and countryIso3 still compiles.
     */
    public AnalyticsEventStart(Long timestamp,
                               String deviceId,
                               String appId,
                               Boolean donated,
                               Integer versionCode,
                               String versionName,
                               String country,
                               String countryDisplay,
                               String countryIso3,
                               String language,
                               String languageDisplay,
                               String languageIso3,
                               String countryNetworkIso,
                               String countrySimIso,
                               Collection<String> ips,
                               String androidVersion,
                               String deviceManufacturer,
                               String deviceModel) {

        super(timestamp, deviceId, appId);

        this.donated = donated;

        this.versionCode = versionCode;

        this.versionName = versionName;

        this.country = country;

        this.countryDisplay = countryDisplay;

        this.countryIso3 = countryIso3;

        this.language = language;

        this.languageDisplay = languageDisplay;

        this.languageIso3 = languageIso3;

        this.countryNetworkIso = countryNetworkIso;

        this.countrySimIso = countrySimIso;

        this.ips = ips;

        this.androidVersion = androidVersion;

        this.deviceManufacturer = deviceManufacturer;

        this.deviceModel = deviceModel;
    }

    @Override
    public String toString () {
        return new StringBuilder().append("AnalyticsEventStart{ timestamp: \"")
                                 .append(timestamp)
                                 .append("\", deviceId: \"")
                                 .append(deviceId)
                                 .append("\", appId: \"")
                                 .append(appId)
                                 .append("\", donated: \"")
                                 .append(donated)
                                 .append("\", versionCode: \"")
                                 .append(versionCode)
                                 .append("\", versionName: \"")
                                 .append(versionName)
                                 .append("\", country: \"")
                                 .append(country)
                                 .append("\", countryDisplay: \"")
                                 .append(countryDisplay)
                                 .append("\", countryIso3: \"")
                                 .append(countryIso3)
                                 .append("\", language: \"")
                                 .append(language)
                                 .append("\", languageDisplay: \"")
                                 .append(languageDisplay)
                                 .append("\", languageIso3: \"")
                                 .append(languageIso3)
                                 .append("\", countryNetworkIso: \"")
                                 .append(countryNetworkIso)
                                 .append("\", countrySimIso: \"")
                                 .append(countrySimIso)
                                 .append("\", ips: \"")
                                 .append(ips)
                                 .append("\", ipGeoData: \"")
                                 .append(ipGeoData)
                                 .append("\", androidVersion: \"")
                                 .append(androidVersion)
                                 .append("\", deviceManufacturer: \"")
                                 .append(deviceManufacturer)
                                 .append("\", deviceModel: \"")
                                 .append(deviceModel)
                                 .append("\" }")
                                 .toString();
    }
}
