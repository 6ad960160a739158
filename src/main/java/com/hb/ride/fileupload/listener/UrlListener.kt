/*
 * Receives one nullable URL pair, or an error code and message.
 */
package com.hb.ride.fileupload.listener

import com.hb.ride.fileupload.bean.ImageUrlInfo

interface UrlListener {
    fun onSuccess(imageInfo: ImageUrlInfo?)

    fun onError(errCode: Int, errMsg: String?)
}
