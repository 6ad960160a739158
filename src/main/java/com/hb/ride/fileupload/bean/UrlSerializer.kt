/*
 * Gson serializer that writes only an ImageInfo's two URLs, leaving its path, bitmap, Base64 and
 * error fields out.
 */
package com.hb.ride.fileupload.bean

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class UrlSerializer : JsonSerializer<ImageInfo> {

    override fun serialize(src: ImageInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val jsonObject = JsonObject()
        jsonObject.addProperty("originUrl", src?.originUrl)
        // thumbnailUrl is written under the key compressUrl.
        jsonObject.addProperty("compressUrl", src?.thumbnailUrl)
        return jsonObject
    }
}
