package com.brameza.compass.location.service;

import app.lib.atom.location.data.LocationData2;
import app.location.processor.LocationProcessor;

/**
 * Adds nothing of its own; all behaviour comes from LocationProcessor over LocationData2.
 */
public class CompassLocationService extends LocationProcessor<LocationData2> {
}
