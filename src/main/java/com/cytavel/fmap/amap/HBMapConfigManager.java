/*
 * One process-wide asynchronous-draw flag, false until set; volatile makes a change on one thread
 * visible to readers on others.
 */
package com.cytavel.fmap.amap;

/**
 * Process-wide settings of the Flutter maps.
 */
public class HBMapConfigManager {
    private static final HBMapConfigManager INSTANCE = new HBMapConfigManager();
    private volatile boolean drawAsync;

    public static HBMapConfigManager getInstance() {
        return INSTANCE;
    }

    public void setDrawAsync(boolean drawAsync) {
        this.drawAsync = drawAsync;
    }

    public boolean isDrawAsync() {
        return drawAsync;
    }
}
