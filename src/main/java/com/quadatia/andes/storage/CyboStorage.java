/*
 * Keeps one CyboData record on disk through DiskBackedStore and exposes a getter and a setter or
 * increment per field. Each setter or increment changes the in-memory record first and then calls
 * writeToDiskAsync, so a read right after sees the new value at once. verifyData replaces every
 * null field with a default, and the unboxing getters rely on it having run.
 */
package com.quadatia.andes.storage;

import android.util.Log;

import com.quadatia.andes.log.Logger;

import app.storage.DiskBackedStore;

import java.io.File;

/**
 * A class that can be used for saving data locally.
 */
public class CyboStorage extends DiskBackedStore<CyboData> {

    private static final Logger log = new Logger(CyboStorage.class);

    @Override
    public void onError(Throwable throwable) {
        // Failures reported by the store are logged at warning level with the throwable attached.
        Log.w(log.tag, log.message(throwable), throwable);
    }

    @Override
    public void verifyData() {
        if (data == null) {
            data = new CyboData();
        }

        if (data.deviceId == null) {
            data.deviceId = DEFAULT_DEVICE_ID;
        }

        // Both timestamps take the same clock reading, so a fresh record starts with installedTs
        // equal to ratingTs.
        long now = System.currentTimeMillis();
        if (data.installedTs == null) {
            data.installedTs = now;
        }

        if (data.ratingTs == null) {
            data.ratingTs = now;
        }

        if (data.donated == null) {
            data.donated = DEFAULT_DONATED;
        }

        if (data.runCount == null) {
            data.runCount = DEFAULT_RUN_COUNT;
        }

        if (data.activity == null) {
            data.activity = DEFAULT_ACTIVITY;
        }
    }

    private final static long DEFAULT_ACTIVITY = 0;

    private final static String DEFAULT_DEVICE_ID = "";

    private final static boolean DEFAULT_DONATED = false;

    private final static long DEFAULT_RUN_COUNT = 0;


    public CyboStorage (File storageDir) {
        //noinspection unchecked
        super(storageDir, "CyboStorage", CyboData.class);
    }

    public Long activity () {
        return data.activity;
    }

    /**
     * Example: activity 4 becomes 5, the disk write is queued, and 5 is returned from memory.
     */
    public Long activityInc () {
        data.activity = data.activity + 1;

        writeToDiskAsync();

        return activity();
    }

    public String deviceId () {
        return data.deviceId;
    }

    /**
     * Accepts null; nothing here brings back the default until verifyData runs again.
     */
    public void deviceId (String deviceId) {
        data.deviceId = deviceId;

        writeToDiskAsync();
    }

    public Boolean donated () {
        return data.donated;
    }

    public void donated (Boolean donated) {
        data.donated = donated;

        writeToDiskAsync();
    }

    /**
     * Unboxes to long, so a null field would throw NullPointerException; verifyData fills it
     * first.
     */
    public long installedTs () {
        return data.installedTs;
    }

    public void installedTs (long installedTs) {
        data.installedTs = installedTs;

        writeToDiskAsync();
    }

    public long ratingTs () {
        return data.ratingTs;
    }

    public void ratingTs (long ratingTs) {
        data.ratingTs = ratingTs;

        writeToDiskAsync();
    }

    public Long runCount () {
        return data.runCount;
    }

    public Long runCountInc () {
        data.runCount = data.runCount + 1;

        writeToDiskAsync();

        return runCount();
    }
}
