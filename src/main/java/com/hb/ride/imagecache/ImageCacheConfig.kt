package com.hb.ride.imagecache

import android.content.Context
import com.hb.ride.fileupload.request.UploadCallback

/**
 * Sizes are in bytes and the disk entry lifetime in milliseconds; imageLoadUbtDelegate receives
 * the load reports.
 */
class ImageCacheConfig(
        val context: Context,
        val memoryCacheSize: Int,
        val diskCacheSize: Long,
        val diskCacheValidTime: Long,
        val imageLoadUbtDelegate: UploadCallback? = null)
