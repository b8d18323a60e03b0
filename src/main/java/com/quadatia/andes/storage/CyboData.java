/*
 * Holds the boxed fields CyboStorage persists; any may be null until filled.
 */
package com.quadatia.andes.storage;

public class CyboData {

    public Long activity;
    public String deviceId;
    public Boolean donated;
    public Long installedTs;
    public Long ratingTs;
    public Long runCount;
}
