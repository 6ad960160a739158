/*
 * Response carrying a code that defaults to 0, an optional URL-pair list and a required message.
 */
package com.hb.ride.fileupload.bean

data class RefreshImageResponse(
        val code: Int = 0,
        val data: List<ImageUrlInfo>? = null,
        val msg: String)
