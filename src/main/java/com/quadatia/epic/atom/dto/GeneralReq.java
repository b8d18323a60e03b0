/*
 * Request holding a device id and an app id, both public fields that can be set after the empty
 * constructor.
 */
package com.quadatia.epic.atom.dto;

/**
 * Contains information for the general requests.
 */
public class GeneralReq {

    public String deviceId;

    public String appId;


    public GeneralReq () {
    }

    public GeneralReq(String deviceId, String appId) {
        this.deviceId = deviceId;
        this.appId = appId;
    }

    @Override
    public String toString () {
        // Uses getClass().getSimpleName(), so a subclass instance prints under the subclass's name
        // rather than GeneralReq.
        return new StringBuilder().append(getClass().getSimpleName())
                                 .append("{ deviceId: ")
                                 .append(deviceId)
                                 .append(", appId: ")
                                 .append(appId)
                                 .append(" }")
                                 .toString();
    }
}
