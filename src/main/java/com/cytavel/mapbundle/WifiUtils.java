/*
 * Reports whether Wi-Fi is enabled, returning false whenever the lookup fails.
 */
package com.cytavel.mapbundle;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * wifi相关工具类
 *
 */

public class WifiUtils {

    /**
     * wifi是否开启
     *
     * @return wifi是否开启
     */
    public static boolean isWifiEnabled(Context context) {
        // Any exception, such as a null context, yields false instead of reaching the caller.
        try {
            // The service is fetched through the application context rather than the caller's
            // context.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            return wifiManager.isWifiEnabled();
        } catch (Exception e) {
            return false;
        }
    }
}
