/*
 * Picks a sample of recorded location fixes and holds the chosen one until the reporter fetches
 * it. A single shared instance is used, and both methods are synchronized, so recording and
 * fetching may happen on different threads.
 */
package com.cytavel.map.location.stats;

import com.cytavel.map.location.stats.model.LocationSample;

/**
 * Samples the recorded fixes: one in every SAMPLE_EVERY is handed out to be reported.
 */
public class LocationSampleRecorder {
    public static final LocationSampleRecorder INSTANCE = new LocationSampleRecorder();

    private static final int SAMPLE_EVERY = 10;

    private int recorded;
    private LocationSample pending;

    private LocationSampleRecorder() {
    }

    public synchronized void record(LocationSample sample) {
        // The count goes up before the test, so the 1st, 11th, 21st and later fixes are chosen. If
        // no one fetches in between, a newer choice replaces the one still pending.
        if (++recorded % SAMPLE_EVERY == 1) {
            pending = sample;
        }
    }

    /**
     * The sample chosen since the last call, or null; it is handed out once.
     */
    public synchronized LocationSample getSampleToReport() {
        // Clearing pending means a second call returns null until another fix is chosen.
        LocationSample s = pending;
        pending = null;
        return s;
    }
}
