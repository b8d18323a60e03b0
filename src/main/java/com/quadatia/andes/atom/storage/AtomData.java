package com.quadatia.andes.atom.storage;

import com.quadatia.epic.atom.dto.AnalyticsEventDonate;
import com.quadatia.epic.atom.dto.AnalyticsEventStart;
import com.quadatia.epic.atom.dto.AnalyticsEventTrack;

import java.util.List;

/**
 * Every field may be absent in the file and stays null until AtomStorage.verifyData fills it.
 */
public class AtomData {

    public List<AnalyticsEventStart> starts;
    public List<AnalyticsEventTrack> tracks;
    public List<AnalyticsEventDonate> donates;
    public List<String> messageIds;
    public Long messageTs;
}
