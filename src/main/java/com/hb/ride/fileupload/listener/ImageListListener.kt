/*
 * Receives a nullable ImageInfo list, or an error code and message.
 */
package com.hb.ride.fileupload.listener

import com.hb.ride.fileupload.bean.ImageInfo

interface ImageListListener {
    fun onSuccess(imageInfoList: List<ImageInfo>?)

    fun onError(errCode: Int, errMsg: String?)
}
