/*
 * Mutable upload details: target URL, origin and compressed URLs, and two nullable flags
 * defaulting to false.
 */
package com.hb.ride.fileupload.bean

data class UploadInfo(
        var uploadUrl: String? = null,
        var originUrl: String? = null,
        var compressUrl: String? = null,
        var defaultFileFallback: Boolean? = false,
        var enableServerFallback: Boolean? = false
)
