package com.brameza.compass.location.service;

import app.core.atom.location.data.LocationData2;
import app.core.atom.location.process.LocationProcessor;

/**
 * Adds nothing of its own; all behaviour comes from LocationProcessor over LocationData2.
 */
public class CompassLocationService extends LocationProcessor<LocationData2> {
}
