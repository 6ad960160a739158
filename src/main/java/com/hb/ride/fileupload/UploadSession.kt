package com.hb.ride.fileupload

/**
 * 将上传参数提交给上传管理器。
 */
fun submit(manager: ImageUploadManager, params: UploadImageParams) {
    // UploadRequestBuilder.upload passes the shared ImageUploadManager object here.
    manager.uploadImageWithParams(params)
}
