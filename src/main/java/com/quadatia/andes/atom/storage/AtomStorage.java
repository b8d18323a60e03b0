/*
 * Disk-backed store for queued analytics events (starts, tracks, donations) and for message ids
 * and a message timestamp, saved under the name "AtomStorage" in the given directory. Each mutator
 * changes the in-memory data and then schedules an asynchronous write. Getters return the live
 * lists, not copies.
 */
package com.quadatia.andes.atom.storage;

import android.util.Log;

import com.quadatia.andes.log.Logger;
import com.quadatia.epic.atom.dto.AnalyticsEventDonate;
import com.quadatia.epic.atom.dto.AnalyticsEventStart;
import com.quadatia.epic.atom.dto.AnalyticsEventTrack;

import app.storage.DiskBackedStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class AtomStorage extends DiskBackedStore<AtomData> {

    private static final Logger log = new Logger(AtomStorage.class);

    @Override
    public void onError(final Throwable throwable) {
        // Storage errors from the base class are logged as warnings with their stack trace instead
        // of being thrown.
        Log.w(log.tag, log.message(throwable), throwable);
    }

    @Override
    public void verifyData() {
        if(data == null) {
            data = new AtomData();
        }

        if(data.starts == null) {
            data.starts = new ArrayList<>();
        }
        if(data.tracks == null) {
            data.tracks = new ArrayList<>();
        }
        if(data.donates == null) {
            data.donates = new ArrayList<>();
        }
        if(data.messageIds == null) {
            data.messageIds = new ArrayList<>();
        }
        if(data.messageTs == null) {
            data.messageTs = System.currentTimeMillis();
        }
    }

    public AtomStorage(final File directory) {
		super(directory, "AtomStorage", AtomData.class);
	}

    /**
     * Each add appends to the matching list and then schedules a write of the whole data.
     */
    public void add(final AnalyticsEventDonate value) {
        data.donates.add(value);
        writeToDiskAsync();
    }

    public void add(final AnalyticsEventStart value) {
		data.starts.add(value);
		writeToDiskAsync();
	}

    public void add(final AnalyticsEventTrack value) {
        data.tracks.add(value);
        writeToDiskAsync();
    }

    /**
     * Returns the backing list itself, so callers see later additions and can change it directly.
     */
    public Collection<AnalyticsEventDonate> donates() {
        return data.donates;
    }

    public void donatesClear() {
        data.donates.clear();
        writeToDiskAsync();
    }

	public Collection<String> messageIds() {
		return data.messageIds;
	}

	public Long messageTs() {
		return data.messageTs;
	}

	/**
	 * Setter overload of messageTs; a new value is persisted through the same asynchronous write.
	 */
	public void messageTs(final Long value) {
		data.messageTs = value;
		writeToDiskAsync();
	}

    public Collection<AnalyticsEventStart> starts() {
		return data.starts;
	}

	public void startsClear() {
		data.starts.clear();
		writeToDiskAsync();
	}

    public Collection<AnalyticsEventTrack> tracks() {
		return data.tracks;
	}

	public void tracksClear() {
		data.tracks.clear();
		writeToDiskAsync();
	}

}
