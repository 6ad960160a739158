package com.hb.ride.fileupload.request

/**
 * path starts empty, while supplier and callback stay null unless set.
 */
class UploadRequest {
    /**
     * real upload path
     */
    var path: String = ""
        get() = field
        set(value) {
            field = value
        }
    /**
     * can be null
     */
    var supplier: PathSupplier? = null

    /**
     * callback, can be null
     */
    var callback: UploadCallback? = null

}
