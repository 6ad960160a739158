package com.cytavel.mapbundle;

import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 逆地址解析回调
 */
public interface RegeocodeCallback {

	/**
	 * to callback result.
	 */
	void onRegeocodeResult(RegeocodeResult regeocodeResult);
}
