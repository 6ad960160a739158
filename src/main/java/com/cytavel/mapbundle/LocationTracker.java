package com.cytavel.mapbundle;

/**
 * Tracks the locations handed to a LocationCallbackWithTracker.
 */
public interface LocationTracker {
}
