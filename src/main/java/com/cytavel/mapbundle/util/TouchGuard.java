/*
 * Keeps one process-wide timestamp shared by all callers, so taps on different views can pair up
 * into a double tap.
 */
package com.cytavel.mapbundle.util;

import android.os.SystemClock;
import android.view.ViewConfiguration;

/**
 * Tells a double tap from the times of the touch-down events it is asked about.
 */
public class TouchGuard {
    /**
     * A value of 0 means no first tap is waiting.
     */
    private static long lastDownTime;

    /**
     * Called on each touch down: true when the previous down was within the double-tap timeout.
     * A double tap is then consumed, so a third quick tap starts a new one.
     */
    public static synchronized boolean isDoubleTap() {
        long now = SystemClock.uptimeMillis();
        // With a 300 ms timeout, downs at 1000 and 1200 return true and reset the timestamp to 0;
        // a down at 1300 then returns false and records 1300.
        boolean doubleTap = lastDownTime > 0 && now - lastDownTime <= ViewConfiguration.getDoubleTapTimeout();
        lastDownTime = doubleTap ? 0 : now;
        return doubleTap;
    }
}
