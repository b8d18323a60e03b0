/*
 * Creates one disk-backed store and one API client, and gives the same pair to both the message
 * manager and the event logger, so both work on the same stored data. The debug flag only reaches
 * the API client.
 */
package com.quadatia.andes.atom;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.atom.storage.AtomStorage;

import app.analytics.AnalyticsManager;
import app.atom.api.AnalyticsApi;
import app.atom.message.MessageManager;

import java.io.File;

public class AtomManager {

	public final MessageManager messages;
	public final AnalyticsManager eventLogger;

    public AtomManager(final AndesApplication application, final File file, final boolean debug) {
        AtomStorage storage = new AtomStorage(file);
        AnalyticsApi analyticsApi = new AnalyticsApi(debug);
        this.messages = new MessageManager(application, storage, analyticsApi);
        this.eventLogger = new AnalyticsManager(application, storage, analyticsApi);
    }
}
