package com.hb.ride.model

/**
 * The "data" of an uploadImage call, read with Gson. Every property has a default, so Gson keeps
 * the defaults for the keys a caller leaves out.
 */
data class ImageUploadBean(
        var imagePaths: List<String>? = null,
        var imageScene: Int? = null,
        var permanently: Boolean? = null,
        var expireTimestampMS: Long? = null,
        var doNotDeleteAfterUploaded: Boolean = false,
        var thumbnailQuality: Int? = null,
        var useOhoBucket: Boolean? = null,
        var source: String? = null
)
