package com.hb.ride.imagecache

/**
 * bytes is null when the load failed (error says why) or the URL is not an image.
 */
class ImageLoadResult(val bytes: ByteArray?, val source: LoadSource, val error: String?)
