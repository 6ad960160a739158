package com.cytavel.mapbundle;

/**
 * boolean
 */
public interface BooleanCallback {

	/**
	 * to callback the result.
	 */
	void onResult(Boolean result);
}
