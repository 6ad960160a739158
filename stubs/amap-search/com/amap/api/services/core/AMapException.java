// Stand-in for AMap's search SDK (com.amap.api.services.core.AMapException): the search error
// and the result codes a search listener receives.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    public AMapException(String message) {
        super(message);
    }
}
