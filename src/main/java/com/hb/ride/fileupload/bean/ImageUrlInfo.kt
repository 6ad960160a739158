/*
 * Pairs an origin URL with a new URL, both defaulting to null.
 */
package com.hb.ride.fileupload.bean

data class ImageUrlInfo(
        val originUrl: String? = null,
        val newUrl: String? = null)
