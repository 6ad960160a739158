/*
 * Resolves a marker icon bean to a map bitmap descriptor and hands it back through a callback,
 * which runs once, before the method returns.
 */
package com.cytavel.fmap.amap.hlmap.common

import android.content.Context
import com.cytavel.fmap.protocol.map.common.bean.MopedMapIConBean
import com.cytavel.map.maps.model.BitmapDescriptor
import com.cytavel.map.maps.model.BitmapDescriptors
import java.io.File

/**
 * Turns a Flutter icon into a map icon: an absolute file path is read from the file, anything else
 * from the Flutter assets (flutter_assets/<path>). The callback gets null when it cannot be read.
 */
object HLMapIconManager {
    /**
     * Only a path naming an existing regular file is read from disk; any other path, absolute or
     * not, is looked up in the assets, e.g. "img/pin.png" becomes "flutter_assets/img/pin.png".
     */
    fun getBitmapDescriptor(context: Context, icon: MopedMapIConBean?, callback: (BitmapDescriptor?) -> Unit) {
        val path = icon?.iconPath
        if (path.isNullOrEmpty()) {
            callback(null)
            return
        }
        callback(
            if (File(path).isFile) BitmapDescriptors.fromFilePath(path)
            else BitmapDescriptors.fromAssetPath("flutter_assets/$path")
        )
    }
}
