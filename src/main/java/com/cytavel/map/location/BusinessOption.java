/*
 * Pairs a business scene name with its update interval in milliseconds. Both are final once built.
 */
package com.cytavel.map.location;

/**
 * A business scene and the interval, in milliseconds, at which its listeners want fixes.
 */
public class BusinessOption {
    private final String businessScene;
    private final long interval;

    public BusinessOption(String businessScene, long interval) {
        this.businessScene = businessScene;
        this.interval = interval;
    }

    public String getBusinessScene() {
        return businessScene;
    }

    public long getInterval() {
        return interval;
    }
}
