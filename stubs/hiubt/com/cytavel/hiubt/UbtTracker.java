// Stand-in for the UBT analytics client (com.cytavel.hiubt), a tracking service that is not served:
// it keeps the tracked events in memory and logs them. Only the members the project calls.
package com.cytavel.hiubt;

import android.content.Context;
import android.util.Log;

import com.cytavel.hiubt.event.UbtEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UbtTracker {

    private static final String TAG = "UbtTracker";
    private static final UbtTracker INSTANCE = new UbtTracker();

    private final List<UbtEvent> events = Collections.synchronizedList(new ArrayList<>());
    private String environment;

    public static UbtTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String environment, boolean debug) {
        this.environment = environment;
        Log.i(TAG, "init " + context.getPackageName() + " env=" + environment + " debug=" + debug);
    }

    public void track(UbtEvent event) {
        events.add(event);
        Log.i(TAG, "track [" + environment + "] " + event);
    }

    /** What has been tracked so far, oldest first. */
    public List<UbtEvent> getTrackedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
