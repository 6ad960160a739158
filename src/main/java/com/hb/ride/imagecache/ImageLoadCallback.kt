/*
 * Receives the outcome of a load: a result or an error message.
 */
package com.hb.ride.imagecache

interface ImageLoadCallback {
    fun onResult(result: ImageLoadResult)

    fun onError(error: String)
}
