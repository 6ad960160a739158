package com.hb.ride.fileupload.request

interface UploadCallback {
    /**
     * Takes a mutable HashMap rather than Map; path and url are never null.
     */
    fun onUploaded(path: String, url: String, params: HashMap<String, String>)
}
