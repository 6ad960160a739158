package com.cytavel.mapbundle;

/**
 * The app's shared location manager.
 */
public class LocationManager {

    private static volatile LocationManager instance;

    private LocationManager() {
    }

    public static void init() {
        getInstance();
    }

    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }
}
