/*
 * Holds the process-wide current MapConfig, which starts as a new default config. The shared
 * instance sits in a nested holder class.
 */
package com.cytavel.mapbundle;

/**
 * 地图配置
 */

public class MapConfigManager {

    private MapConfig config;

    private static final class InstanceHolder {
        /**
         * Created once, on the first getInstance call, under the JVM's class-initialization
         * locking.
         */
        private static final MapConfigManager INSTANCE = new MapConfigManager();
    }

    public MapConfigManager() {
        config = new MapConfig();
    }

    public static MapConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public MapConfig getConfig() {
        return config;
    }

    /**
     * Accepts null; MapManager checks for a null config before reading the city.
     */
    public void setConfig(MapConfig config) {
        this.config = config;
    }

}
