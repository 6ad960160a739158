/*
 * Static helpers for reverse-geocoding results. fillAdCode replaces a result's ad code by probing
 * address fields from a requested level down to level 2. applyReGeoResult attaches a result to a
 * cached location, and getKeyFromLatLon wraps LatLonKeyUtil so a failure yields an empty key
 * rather than an exception. Exceptions inside the ad-code helpers are swallowed, so bad input
 * leaves a result partly or wholly unchanged instead of throwing.
 */
package com.cytavel.map.util;

import android.text.TextUtils;
import android.util.Log;

import com.cytavel.map.cache.LBSLocation;
import com.cytavel.map.geo.LatLonKeyUtil;
import com.cytavel.map.model.regeo.HLReGeoCodeResult;

/**
 * 逆地址解析相关工具方法；
 */
public class ReGeoUtil {

    /**
     * fill ad code;填充adcode;
     *
     * @param reGeoCodeResult reGeoCodeResult
     * @param adCodeLength    adCodeLength
     */
    public static void fillAdCode(HLReGeoCodeResult reGeoCodeResult, int adCodeLength) {
        if (reGeoCodeResult == null) {
            return;
        }
        // Levels above 6 change nothing; levels below 2 skip the loop entirely.
        if (adCodeLength > 6) {
            return;
        }
        String adCode = null;
        try {
            // Tries levels from high to low and keeps the first non-empty value. With adCodeLength
            // 4: level 4 reads the current ad code; if that is empty, level 3 always gives an
            // empty string, then level 2 gives the city code.
            for (int i = adCodeLength; i >= 2; i--) {
                adCode = getAddressPart(reGeoCodeResult, i);
                if (!TextUtils.isEmpty(adCode)) {
                    reGeoCodeResult.getReGeoAddress().setAdCode(adCode);
                    break;
                }
            }
            // Reached when nothing non-empty was found: below level 2, adCode is still null and
            // null is written; otherwise it holds the empty string from level 2.
            if (TextUtils.isEmpty(adCode)) {
                reGeoCodeResult.getReGeoAddress().setAdCode(adCode);
            }
        } catch (Exception e) {
        }
    }

    /**
     * get address part;获取 adcode组成的1-6 级别信息;
     *
     * @param regeo     regeo
     * @param codeLevel codeLevel
     * @return 获取部分code
     */
    private static String getAddressPart(HLReGeoCodeResult regeo, int codeLevel) {
        if (regeo == null) {
            return "";
        }
        String adCode = "";
        try {
            // Levels 5, 6 and any other unlisted level fall to the street number, the same as
            // level 1, which fillAdCode never asks for because its loop stops at 2.
            switch (codeLevel) {
                case 1:
                    adCode = regeo.getReGeoAddress().getStreetNumber();
                    break;
                case 2:
                    adCode = regeo.getReGeoAddress().getCityCode();
                    break;
                case 3:
                    adCode = "";
                    break;
                case 4:
                    adCode = regeo.getReGeoAddress().getAdCode();
                    break;
                default:
                    adCode = regeo.getReGeoAddress().getStreetNumber();
                    break;
            }
            // Normalizes null to an empty string, so callers test emptiness rather than null.
            if (adCode == null) {
                adCode = "";
            }
        } catch (Exception e) {
        }
        return adCode;
    }

    /**
     * get key from lat lon;
     *
     * @param lat        lat
     * @param lon        lon
     * @param zoomLevels zoomLevels
     * @return key
     */
    public static String getKeyFromLatLon(double lat, double lon, int zoomLevels) {
        try {
            // Catches Throwable, so even Errors from key generation end in a log line and the
            // empty-string return.
            return LatLonKeyUtil.getKey(lat, lon, zoomLevels);
        } catch (Throwable t) {
            Log.e("LBSUtilConfig", "getKeyFromLatLonPoint, error, t.message=" + t.getMessage());
        }
        return "";
    }

    /**
     * apply geo result;
     *
     * @param lbsLocation      lbsLocation
     * @param hlReGeoCodeResult hlReGeoCodeResult
     */
    public static void applyReGeoResult(LBSLocation lbsLocation, HLReGeoCodeResult hlReGeoCodeResult) {
        if (lbsLocation == null || hlReGeoCodeResult == null) {
            return;
        }
        // The flag and the result are always set together, and never when either argument is null.
        lbsLocation.setReGeocoded(true);
        lbsLocation.setReGeoCodeResult(hlReGeoCodeResult);
    }

    /**
     * is enabled;
     *
     * @return 是否开启
     */
    public static boolean isEnabled() {
        return false;
    }
}
