/*
 * Holds fixed camera and timing constants plus one mutable city string. MapManager uses a
 * non-empty city as a custom map style id.
 */
package com.cytavel.mapbundle;

public class MapConfig {
    public static final String LAST_LOCATION_CITY_KEY = "sp_last_location_city";

    //默认缩放级别
    public static final float DEFAULT_ZOOM = 18f;
    //动画的时长
    public static final int ANIMATE_DURATION_MS = 800;//动画的时长
    public static final int SHORT_ANIMATE_DURATION_MS = 300;//动画的时长
    public static final int TIMEOUT_MS = 1000;
    /**
     * Starts empty, and an empty value means MapManager applies no custom style.
     */
    private String city = "";

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
