package com.brameza.compass.location.service;

import app.lib.atom.location.data.LocationFix;
import app.location.processor.LocationProcessor;

/**
 * Adds nothing of its own; all behaviour comes from LocationProcessor over LocationFix.
 */
public class CompassLocationService extends LocationProcessor<LocationFix> {
}
