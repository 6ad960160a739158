package com.cytavel.map.maps;

import android.location.Location;

/**
 * 位置数据源接口
 */
public interface LocationSource2 {
    /**
     * 地图需要定位时会调用此方法，绑定位置数据回调监听
     */
    void activate(LocationChangedListener listener);

    /**
     * 地图不需要定位时，取消位置数据回调监听，同时需要停止定位
     */
    void deactivate();

    /**
     * 位置数据变化回调接口类
     */
    public interface LocationChangedListener {
        /**
         * 返回变化后的Location对象
         */
        void onLocationChanged(Location location);
    }
}
