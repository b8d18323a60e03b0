package com.quadatia.epic.atom.dto;

/**
 * Asks the server for the messages of one app and device.
 */
public class MessageReq extends GeneralReq {

    public MessageReq () {
    }

    public MessageReq(String deviceId, String appId) {
        super(deviceId, appId);
    }
}
