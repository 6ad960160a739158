// Stand-in for AMap's search SDK (com.amap.api:search), which needs AMap's web service.
// Only what the project uses: the type a reverse-geocode callback receives.
package com.amap.api.services.geocoder;

/** The answer to a reverse-geocode query. */
public class RegeocodeResult {
}
