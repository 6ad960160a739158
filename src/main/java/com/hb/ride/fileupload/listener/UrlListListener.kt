/*
 * Receives a nullable list of URL pairs, or an error code and message.
 */
package com.hb.ride.fileupload.listener

import com.hb.ride.fileupload.bean.ImageUrlInfo

interface UrlListListener {
    fun onSuccess(imageInfoList: List<ImageUrlInfo>?)

    fun onError(errCode: Int, errMsg: String?)
}
