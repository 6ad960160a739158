/*
 * Collects location diagnostics in a process-wide singleton. LocationManager2 passes each non-null
 * fix to reportLocation, which copies selected fields into a LocationSample and records it with
 * LocationSampleRecorder. Whenever the recorder then returns a sample to report, that sample is
 * sent as a tracking event. Sampling stops after 100 calls for the lifetime of the instance.
 */
package com.cytavel.map.location.stats;

import com.amap.api.location.AMapLocation;
import com.cytavel.hiubt.UbtTracker;
import com.cytavel.hiubt.event.UbtEvent;
import com.cytavel.map.location.stats.model.LocationSample;
import com.cytavel.publicbundle.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class LocationStats {

    /**
     * Number of locations sampled so far; only reportLocation increases it, and it stops at 100.
     */
    private int reportCount = 0;

    private LocationStats() {

    }

    private static class LocationStatsHolder {
        private static final LocationStats INSTANCE = new LocationStats();
    }

    public static LocationStats getInstance() {
        return LocationStatsHolder.INSTANCE;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void reportLocation(AMapLocation location) {
        if (location == null)
            return;

        // 最多上报 100 次
        if(reportCount < 100){
            // Counts every non-null location, failed ones included; from the 101st call on,
            // nothing is recorded or sent.
            reportCount++;

            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            int locationType = location.getLocationType();
            float accuracy = location.getAccuracy();
            float speed = location.getSpeed();
            int errorCode = location.getErrorCode();
            int gpsAccuracyStatus = location.getGpsAccuracyStatus();

            LocationSample sample = new LocationSample();
            sample.setLatitude(latitude);
            sample.setLongitude(longitude);
            sample.setLocationType(locationType);
            sample.setAccuracy(accuracy);
            sample.setSpeed(speed);
            sample.setErrorCode(errorCode);
            sample.setGpsAccuracyStatus(gpsAccuracyStatus);
            // Wall-clock time of sampling, not the fix's own timestamp.
            sample.setTime(System.currentTimeMillis());

            LocationSampleRecorder.INSTANCE.record(sample);
            LocationSample sampleToReport = LocationSampleRecorder.INSTANCE.getSampleToReport();
            // The recorder decides what gets sent; a null result means this call sends no event.
            if (sampleToReport != null) {
                UbtEvent event = new UbtEvent("map" + ".location.promote", "platform");
                Map<String, String> params = new HashMap<>();
                // The chosen sample travels as one JSON string under a single business-info key.
                params.put("location_info", JsonUtils.toJson(sampleToReport));
                event.putAllBusinessInfo(params);
                UbtTracker.getInstance().track(event);
            }
        }
    }

    public void onEvent(String action, String value) {
    }
}
