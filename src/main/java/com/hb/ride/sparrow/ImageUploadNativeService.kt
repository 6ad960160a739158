/*
 * Exposes image upload to the Sparrow gateway under the service "ride_network_image_service" and
 * the method "uploadImage". The call's "data" parameter is converted into an ImageUploadBean, and
 * its fields are passed to ImageUploadManager.uploadImages. The listener then turns the upload
 * result into a map sent back through the entity's callback. Success replies carry code 0 and one
 * map per image, and error replies carry the manager's code and message.
 */
package com.hb.ride.sparrow

import com.google.gson.Gson
import com.hb.ride.fileupload.ImageUploadManager
import com.hb.ride.fileupload.listener.ImageListListener
import com.hb.ride.fileupload.bean.ImageInfo
import com.hb.ride.model.ImageUploadBean
import com.cytavel.sparrow_annotation.SparrowMethod
import com.cytavel.sparrow_annotation.SparrowService
import com.cytavel.sparrow_gateway.bases.BaseSparrowService
import com.cytavel.sparrow_gateway.entity.ServiceEntity

@SparrowService(value = "ride_network_image_service")
class ImageUploadNativeService : BaseSparrowService() {

    @SparrowMethod(value = "uploadImage")
    fun uploadImage(entity: ServiceEntity) {
        val params = entity.params
        val gson = Gson()
        // When params are missing or have no "data" key, the method returns before any upload and
        // sends no callback to the caller.
        if (params == null || !params.containsKey("data")) return
        // The value is an untyped object from the params map. Writing it to JSON and reading it
        // back with Gson maps it onto the bean's typed fields.
        val jsonStr = gson.toJson(params["data"])
        // In the call below, absent imagePaths become an empty list and an absent imageScene
        // becomes 0.
        val uploadBean = gson.fromJson(jsonStr, ImageUploadBean::class.java)
        // 调用相应的上传图片的接口
        ImageUploadManager
            .uploadImages(
                filePaths = uploadBean.imagePaths.orEmpty(),
                imageScene = uploadBean.imageScene ?: 0,
                permanently = uploadBean.permanently,
                expireTime = uploadBean.expireTimestampMS,
                doNotDeleteAfterUploaded = uploadBean.doNotDeleteAfterUploaded,
                listener = object : ImageListListener {
                    override fun onSuccess(imageInfoList: List<ImageInfo>?) {
                        // Only non-null fields enter each image map, so an item may carry
                        // errorCode and errorMsg but no URLs. filePath is sent under the key
                        // "imagePath", and a null list becomes an empty "data" array.
                        entity.callback.onCallback(mapOf(
                            "code" to 0,
                            "data" to imageInfoList.orEmpty().map { imageInfo ->
                                mutableMapOf<String, Any>().apply {
                                    imageInfo.originUrl?.let { this["originUrl"] = it }
                                    imageInfo.thumbnailUrl?.let { this["thumbnailUrl"] = it }
                                    imageInfo.filePath?.let { this["imagePath"] = it }
                                    imageInfo.errorCode?.let { this["errorCode"] = it }
                                    imageInfo.errorMsg?.let { this["errorMsg"] = it }
                                }
                            }))
                    }

                    // The error reply has "msg" instead of "data", and msg may be null.
                    override fun onError(errorCode: Int, errorMsg: String?) {
                        entity.callback.onCallback(mapOf(
                            "code" to errorCode,
                            "msg" to errorMsg,
                        ))
                    }
                },
                quality = uploadBean.thumbnailQuality,
                useOhoBucket = uploadBean.useOhoBucket,
                source = uploadBean.source
            )
    }
}
