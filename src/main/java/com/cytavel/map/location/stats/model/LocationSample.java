/*
 * Plain mutable data holder for one location sample, with a getter and setter per exposed field
 * and every field defaulting to 0. LocationStats fills it from an AMapLocation plus the time of
 * sampling, then turns it into JSON with JsonUtils for tracking events.
 */
package com.cytavel.map.location.stats.model;

public class LocationSample {

    private double latitude = 0;
    private double longitude = 0;
    private float accuracy = 0;

    private float speed = 0;
    private float bearing = 0;
    private float altitude = 0;

    private long accTime = 0;

    private long bearingTime = 0;

    /**
     * Copied unchanged from AMapLocation by LocationStats.
     */
    private int locationType = 0;

    /**
     * 0 means a successful fix, the same test LocationManager2 uses before delivering to
     * listeners.
     */
    private int errorCode = 0;
    private int gpsAccuracyStatus = 0;

    /**
     * Epoch milliseconds taken from System.currentTimeMillis when the sample is built, so it marks
     * when the callback arrived.
     */
    private long time = 0;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }


    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }


    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public void setGpsAccuracyStatus(int gpsAccuracyStatus) {
        this.gpsAccuracyStatus = gpsAccuracyStatus;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
