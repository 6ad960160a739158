/*
 * Wraps optional UploadInfo with a code that defaults to 0 and a message.
 */
package com.hb.ride.fileupload.bean

data class UploadInfoResult(
        var code: Int = 0,
        var msg: String? = null,
        var data: UploadInfo? = null
)
