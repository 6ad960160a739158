package com.hb.saas.smartev.setup.startup

import android.app.Application
import com.cytavel.hiubt.UbtTracker
import com.cytavel.hiubt.event.UbtEvent
import com.hb.ride.fileupload.ImageUploadManager
import com.hb.ride.fileupload.request.PathSupplier
import com.hb.ride.fileupload.request.UploadCallback
import com.hb.ride.fileupload.request.UploadRequest
import com.hb.ride.imagecache.ImageCache
import com.hb.ride.imagecache.ImageCacheConfig
import com.hb.saas.smartev.helper.PreferenceHelper

/**
 * Where the app sets up its parts once the SDKs are initialized.
 */
object AppStartupHelper {

    /**
     * The upload gateway; a run points it elsewhere (e.g. a local one) with -Dupload.gateway.url=...
     */
    private const val UPLOAD_GATEWAY_URL = "https://h5.example/upload/gateway"

    @JvmStatic
    fun init(app: Application) {
        initImageUpload(app)
    }

    private fun initImageUpload(app: Application) {
        // Upload and image-load reports go to the UBT tracker
        val ubt = object : UploadCallback {
            override fun onUploaded(eventName: String, from: String, props: HashMap<String, String>) {
                UbtTracker.getInstance().track(UbtEvent(eventName, from).apply { putAllBusinessInfo(props) })
            }
        }
        ImageUploadManager.setUploadConfig(UploadRequest().apply {
            path = System.getProperty("upload.gateway.url") ?: UPLOAD_GATEWAY_URL
            // read on every request
            supplier = object : PathSupplier {
                override val path: String get() = PreferenceHelper.getString(app, "token")
            }
            callback = ubt
        })
        ImageCache.initialize(ImageCacheConfig(app,
            memoryCacheSize = 8 * 1024 * 1024,
            diskCacheSize = 50L * 1024 * 1024,
            diskCacheValidTime = 7L * 24 * 60 * 60 * 1000,
            imageLoadUbtDelegate = ubt))
    }
}
