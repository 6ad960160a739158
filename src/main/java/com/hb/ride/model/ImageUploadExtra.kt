/*
 * Mutable holder whose fields all stay null until an outcome is set.
 */
package com.hb.ride.model

/**
 * The outcome of sending one image: flag is true on success; number and label carry the error code
 * and text on failure.
 */
class ImageUploadExtra {
    var flag: Boolean? = null
    var number: Int? = null
    var label: String? = null
}
