/*
 * Reports a location outcome: either the AMapLocation on success or an error code with its
 * message.
 */
package com.cytavel.mapbundle;

import com.amap.api.location.AMapLocation;

public interface LocationCallback {
    void onLocationSuccess(AMapLocation aMapLocation);

    void onLocationFail(int errorCode, String errorInfo);

}
