/*
 * Sends tracking events for the image upload chain and for image preview and fetching by calling
 * onUploaded on an UploadCallback with from set to "oho" and string-valued props. The upload-chain
 * methods take an UploadRequest and do nothing when the request or its callback is null, while the
 * preview and fetch methods take the callback directly. Every report is wrapped in a try/catch
 * that swallows any exception, so a failing callback never reaches the caller. The two success
 * reports, for getting the upload URL and for the OSS upload, also send one slow-bucket event
 * based on the duration.
 */
package com.hb.ride.image

import com.hb.ride.fileupload.request.UploadCallback
import com.hb.ride.fileupload.request.UploadRequest
import com.hb.ride.imagecache.LoadSource
import java.net.URI

/**
 * 图片上传与加载相关的埋点上报。
 */
object ImageReporter {

    // ==================== 上传链路 ====================

    fun reportUploadStart(
        request: UploadRequest?,
        imageScene: Int?,
        permanently: Boolean?,
        expireTimestamp: Long?
    ) {
        // Null arguments become empty strings rather than dropped keys, so this event always
        // carries the same three props.
        try {
            request?.callback?.onUploaded(
                eventName = "ride_network_image_start_upload",
                from = "oho",
                props = hashMapOf(
                    "imageScene" to (imageScene?.toString().orEmpty()),
                    "permanently" to (permanently?.toString().orEmpty()),
                    "expireTimestampMS" to (expireTimestamp?.toString().orEmpty())
                )
            )
        } catch (_: Exception) {
        }
    }

    /**
     * This sends the same props as reportUploadStart under a different event name, marking the
     * step that fetches the upload URL.
     */
    fun reportGetUploadUrlStart(
        request: UploadRequest?,
        imageScene: Int?,
        permanently: Boolean?,
        expireTimestamp: Long?
    ) {
        try {
            request?.callback?.onUploaded(
                eventName = "ride_network_image_get_upload_url",
                from = "oho",
                props = hashMapOf(
                    "imageScene" to (imageScene?.toString().orEmpty()),
                    "permanently" to (permanently?.toString().orEmpty()),
                    "expireTimestampMS" to (expireTimestamp?.toString().orEmpty())
                )
            )
        } catch (_: Exception) {
        }
    }

    fun reportGetUploadUrlSuccess(
        request: UploadRequest?,
        uploadUrl: String?,
        originUrl: String?,
        duration: Long?
    ) {
        try {
            request?.callback?.onUploaded(
                eventName = "ride_network_image_get_upload_url_success",
                from = "oho",
                props = hashMapOf(
                    "uploadUrl" to (uploadUrl.orEmpty()),
                    "originUrl" to (originUrl.orEmpty()),
                    "duration" to (duration?.toString().orEmpty())
                )
            )
            // A null duration is treated as 0, so it never produces a slow event.
            reportGetUploadUrlSlow(request, duration ?: 0L)
        } catch (_: Exception) {
        }
    }

    private fun reportGetUploadUrlSlow(request: UploadRequest?, duration: Long) {
        // A duration of exactly 500 ms sends nothing; only longer requests are bucketed.
        if (duration <= 500L) return
        try {
            // Only the first matching branch fires, so each call sends one event: 2500 gives
            // beyond2s, 600 gives beyond500ms and 3000 gives beyond3s.
            val event = when {
                duration >= 3000L -> "ride_network_image_get_upload_url_beyond3s"
                duration >= 2000L -> "ride_network_image_get_upload_url_beyond2s"
                duration >= 1000L -> "ride_network_image_get_upload_url_beyond1s"
                else -> "ride_network_image_get_upload_url_beyond500ms"
            }
            request?.callback?.onUploaded(eventName = event, from = "oho", props = hashMapOf())
        } catch (_: Exception) {
        }
    }

    /**
     * Unlike reportOssUploadFailure, missing values here fall back to "-1" and a default message
     * instead of empty strings.
     */
    fun reportGetUploadUrlFailure(request: UploadRequest?, errorCode: Int?, errorMsg: String?) {
        try {
            request?.callback?.onUploaded(
                eventName = "ride_network_image_get_upload_url_failure",
                from = "oho",
                props = hashMapOf(
                    "errorCode" to (errorCode?.toString() ?: "-1"),
                    "errorMsg" to (errorMsg ?: "网络出错")
                )
            )
        } catch (_: Exception) {
        }
    }

    fun reportOssUploadStart(request: UploadRequest?, uploadUrl: String?) {
        try {
            request?.callback?.onUploaded(
                eventName = "ride_network_image_upload_oss_start",
                from = "oho",
                props = hashMapOf("uploadUrl" to (uploadUrl.orEmpty()))
            )
        } catch (_: Exception) {
        }
    }

    fun reportOssUploadSuccess(request: UploadRequest?, duration: Long?) {
        try {
            request?.callback?.onUploaded(
                eventName = "ride_network_image_upload_oss_success",
                from = "oho",
                props = hashMapOf("duration" to (duration?.toString().orEmpty()))
            )
            // As above, a null duration becomes 0 and is never reported as slow.
            reportOssUploadSlow(request, duration ?: 0L)
        } catch (_: Exception) {
        }
    }

    private fun reportOssUploadSlow(request: UploadRequest?, duration: Long) {
        // OSS uploads are only bucketed above 2000 ms; for example, 7000 gives beyond5s and 12000
        // gives beyond10s.
        if (duration <= 2000L) return
        try {
            val event = when {
                duration >= 10000L -> "ride_network_image_upload_oss_beyond10s"
                duration >= 5000L -> "ride_network_image_upload_oss_beyond5s"
                else -> "ride_network_image_upload_oss_beyond2s"
            }
            request?.callback?.onUploaded(eventName = event, from = "oho", props = hashMapOf())
        } catch (_: Exception) {
        }
    }

    /**
     * Null code and message become empty strings here, not the defaults used for URL failures.
     */
    fun reportOssUploadFailure(request: UploadRequest?, errorCode: Int?, errorMsg: String?) {
        try {
            request?.callback?.onUploaded(
                eventName = "ride_network_image_upload_oss_failure",
                from = "oho",
                props = hashMapOf(
                    "errorCode" to (errorCode?.toString().orEmpty()),
                    "errorMsg" to (errorMsg.orEmpty())
                )
            )
        } catch (_: Exception) {
        }
    }

    // ==================== 下载 / 预览 ====================

    fun reportImagePreview(callback: UploadCallback?, url: String?) {
        // Only the host of the URL is sent, not the full address.
        try {
            callback?.onUploaded(
                eventName = "triggerExpose_image_preview_all",
                from = "oho",
                props = hashMapOf("imageHost" to extractHost(url))
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Unlike the preview and fetch events, this one sends the full URL.
     */
    fun reportFetchRemoteFail(callback: UploadCallback?, url: String?, errorMsg: String?) {
        try {
            callback?.onUploaded(
                eventName = "triggerExpose_image_fetch_remote_fail",
                from = "oho",
                props = hashMapOf(
                    "imageUrl" to (url.orEmpty()),
                    "errorMsg" to (errorMsg.orEmpty())
                )
            )
        } catch (_: Exception) {
        }
    }

    /**
     * 上报图片取用来源：fromLocalCache 为 true 时上报 local_cache，否则上报 fetch_remote。
     */
    fun reportFetchImage(callback: UploadCallback?, fromLocalCache: Boolean, source: LoadSource, url: String?) {
        // The source prop is the enum constant's name from LoadSource.
        try {
            callback?.onUploaded(
                eventName = if (fromLocalCache) {
                    "triggerExpose_image_local_cache"
                } else {
                    "triggerExpose_image_fetch_remote"
                },
                from = "oho",
                props = hashMapOf(
                    "source" to source.name,
                    "imageHost" to extractHost(url)
                )
            )
        } catch (_: Exception) {
        }
    }

    private fun extractHost(url: String?): String {
        if (url.isNullOrBlank()) return ""
        return runCatching { URI(url).host ?: "" }.getOrDefault("")
    }
}
