package com.hb.ride.fileupload.request

interface UploadCallback {
    /**
     * Takes a mutable HashMap rather than Map; eventName and from are never null.
     */
    fun onUploaded(eventName: String, from: String, props: HashMap<String, String>)
}
