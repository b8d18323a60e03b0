/*
 * Jackson-mapped record of an IP geolocation lookup: each public field is bound to a JSON key, and
 * several are renamed from the short keys of the response. It has a no-argument constructor for
 * deserialization, a constructor that sets every field, and a toString that prints them all.
 */
package com.quadatia.epic.geo.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import app.util.format.FormatUtils;

public class IpGeoData {

  /**
   * Renamed keys: "as" maps to address, "country" to countryGeo, "isp" to ispName, "lon" to lng,
   * "org" to organization and "query" to ipGeo; the rest use the field name.
   */
  @JsonProperty("as") public String address;
  @JsonProperty public String city;
  @JsonProperty("country") public String countryGeo;
  @JsonProperty public String countryCode;
  @JsonProperty("isp") public String ispName;
  /**
   * Boxed Double, so an absent coordinate stays null instead of reading as 0.0.
   */
  @JsonProperty public Double lat;
  @JsonProperty("lon") public Double lng;
  @JsonProperty("org") public String organization;
  @JsonProperty("query") public String ipGeo;
  @JsonProperty public String region;
  @JsonProperty public String regionName;
  @JsonProperty public String status;
  @JsonProperty public String timezone;
  @JsonProperty public String zip;

  public IpGeoData() {}

  /**
   * Arguments follow the field order; lat and lng are boxed and may be null.
   */
  public IpGeoData(
      String address,
      String city,
      String countryGeo,
      String countryCode,
      String ispName,
      Double lat,
      Double lng,
      String organization,
      String ipGeo,
      String region,
      String regionName,
      String status,
      String timezone,
      String zip) {
    this.address = address;
    this.city = city;
    this.countryGeo = countryGeo;
    this.countryCode = countryCode;
    this.ispName = ispName;
    this.lat = lat;
    this.lng = lng;
    this.organization = organization;
    this.ipGeo = ipGeo;
    this.region = region;
    this.regionName = regionName;
    this.status = status;
    this.timezone = timezone;
    this.zip = zip;
  }

  @Override
  public String toString() {
    // String fields are wrapped in quotes and lat and lng are not; a null string still shows as a
    // quoted null, since StringBuilder.append writes "null" for it.
    return FormatUtils.finish(
        FormatUtils.newStringBuilder("IpGeoData{ address: \"")
            .append(this.address)
            .append("\", city: \"")
            .append(this.city)
            .append("\", countryGeo: \"")
            .append(this.countryGeo)
            .append("\", countryCode: \"")
            .append(this.countryCode)
            .append("\", ispName: \"")
            .append(this.ispName)
            .append("\", lat: ")
            .append(this.lat)
            .append(", lng: ")
            .append(this.lng)
            .append(", organization: \"")
            .append(this.organization)
            .append("\", ipGeo: \"")
            .append(this.ipGeo)
            .append("\", region: \"")
            .append(this.region)
            .append("\", regionName: \"")
            .append(this.regionName)
            .append("\", status: \"")
            .append(this.status)
            .append("\", timezone: \"")
            .append(this.timezone)
            .append("\", zip: \""),
        this.zip,
        "\" }");
  }
}
