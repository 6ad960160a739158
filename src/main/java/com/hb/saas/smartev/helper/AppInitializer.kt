/*
 * Keeps the Application for later reads and records location privacy consent before any location
 * client is created.
 */
package com.hb.saas.smartev.helper

import android.app.Application
import com.amap.api.location.AMapLocationClient

object AppInitializer {

    lateinit var app: Application
        private set

    @JvmStatic
    fun init(app: Application) {
        this.app = app
        // 高德定位隐私合规：任何定位接口之前调用
        AMapLocationClient.updatePrivacyShow(app, true, true)
        AMapLocationClient.updatePrivacyAgree(app, true)
    }
}
