/*
 * Mutable holder for one image's URLs, local path, bitmap, Base64 content and error details, all
 * nullable.
 */
package com.hb.ride.fileupload.bean

import android.graphics.Bitmap

class ImageInfo {
    var originUrl: String? = null
    var thumbnailUrl: String? = null
    var filePath: String? = null
    var bitmap: Bitmap? = null
    var imageBase64: String? = null
    var errorCode: Int? = null
    var errorMsg: String? = null
}
