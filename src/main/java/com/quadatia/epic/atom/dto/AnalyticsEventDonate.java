/*
 * Analytics event for a donation, adding purchase fields to the timestamp, device id and app id
 * held by AnalyticsEvent. The full constructor passes those first three values to the superclass
 * and stores the rest as given. toString renders every field, inherited ones included, as one line
 * of text.
 */
package com.quadatia.epic.atom.dto;

/**
 * Contains information when the user donates.
 */
public class AnalyticsEventDonate extends AnalyticsEvent {

    public String sku;

    public String orderId;

    public Long purchaseTime;

    public String purchaseToken;

    public String signature;

    public String packageName;

    public String originalJson;


    /**
     * Leaves every field declared here null, so each has to be assigned through its public field.
     */
    public AnalyticsEventDonate () {
    }

    /**
     * All values are positional and most are String in a row, so swapping two of them, such as sku
     * and orderId, still compiles.
     */
    public AnalyticsEventDonate(Long timestamp,
                                String deviceId,
                                String appId,
                                String sku,
                                String orderId,
                                Long purchaseTime,
                                String purchaseToken,
                                String signature,
                                String packageName,
                                String originalJson) {

        super(timestamp, deviceId, appId);

        this.sku = sku;

        this.orderId = orderId;

        this.purchaseTime = purchaseTime;

        this.purchaseToken = purchaseToken;

        this.signature = signature;

        this.packageName = packageName;

        this.originalJson = originalJson;
    }

    @Override
    public String toString () {
        // Each value is wrapped in double quotes whatever its type, so a null purchaseTime prints
        // as "null" and 1500 as "1500"; values are not escaped, so quotes inside originalJson
        // appear as they are and the text is not guaranteed to parse as JSON.
        return new StringBuilder().append("AnalyticsEventDonate{ timestamp: \"")
                                 .append(timestamp)
                                 .append("\", deviceId: \"")
                                 .append(deviceId)
                                 .append("\", appId: \"")
                                 .append(appId)
                                 .append("\", sku: \"")
                                 .append(sku)
                                 .append("\", orderId: \"")
                                 .append(orderId)
                                 .append("\", purchaseTime: \"")
                                 .append(purchaseTime)
                                 .append("\", purchaseToken: \"")
                                 .append(purchaseToken)
                                 .append("\", signature: \"")
                                 .append(signature)
                                 .append("\", packageName: \"")
                                 .append(packageName)
                                 .append("\", originalJson: \"")
                                 .append(originalJson)
                                 .append("\" }")
                                 .toString();
    }
}
