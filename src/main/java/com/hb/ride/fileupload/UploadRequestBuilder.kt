/*
 * Gathers image upload settings through chained setters, each of which stores one value in a
 * private mutable field and returns the same builder. upload() then checks those fields, wraps
 * them in an UploadImageParams and passes it to submit together with the ImageUploadManager
 * object. Because the state is never reset, later setter calls overwrite earlier ones, and a
 * builder can be uploaded again with the same values. The checks run in a fixed order: no listener
 * returns silently, no bizLineType reports -1001, and no usable image content reports -1002.
 */
package com.hb.ride.fileupload

import android.graphics.Bitmap
import com.hb.ride.fileupload.listener.ImageListListener
import com.hb.ride.fileupload.bean.BizLineType

/**
 * 图片上传请求构建器。
 *
 * 链式调用构造 [UploadImageParams]，通过 [submit] 提交。
 */
class UploadRequestBuilder {

    // 图片来源
    private var filePaths: List<String>? = null
    private var imageBase64: List<String>? = null
    private var bitmapList: List<Bitmap>? = null

    // 监听器
    private var listener: ImageListListener? = null

    // 上传参数
    private var imageScene: Int? = 0

    //业务线 必传
    private var bizLineType: BizLineType? = null
    /**
     * These defaults match the UploadImageParams defaults, so leaving a setter uncalled gives the
     * same value as omitting that argument.
     */
    private var permanently: Boolean? = false
    private var expireTime: Long? = null
    private var doNotDeleteAfterUploaded: Boolean = false

    // 业务来源（区分不同功能入口）
    private var source: String? = null

    // 图片质量
    private var quality: Int? = null

    fun setFilePaths(filePaths: List<String>?): UploadRequestBuilder {
        this.filePaths = filePaths
        return this
    }

    fun setImageBase64(imageBase64: List<String>?): UploadRequestBuilder {
        this.imageBase64 = imageBase64
        return this
    }

    fun setBitmapList(bitmapList: List<Bitmap>?): UploadRequestBuilder {
        this.bitmapList = bitmapList
        return this
    }

    /**
     * If this setter is never called, upload() submits nothing and reports nothing, because it has
     * no listener to send errors to.
     */
    fun setListener(listener: ImageListListener): UploadRequestBuilder {
        this.listener = listener
        return this
    }

    fun setImageScene(scene: Int?): UploadRequestBuilder {
        this.imageScene = scene
        return this
    }

    fun setBizLineType(bizLineType: BizLineType): UploadRequestBuilder {
        this.bizLineType = bizLineType
        return this
    }

    fun setPermanently(permanently: Boolean): UploadRequestBuilder {
        this.permanently = permanently
        return this
    }

    fun setExpireTime(expireTime: Long?): UploadRequestBuilder {
        this.expireTime = expireTime
        return this
    }

    fun setDoNotDeleteAfterUploaded(doNotDeleteAfterUploaded: Boolean): UploadRequestBuilder {
        this.doNotDeleteAfterUploaded = doNotDeleteAfterUploaded
        return this
    }

    fun setQuality(quality: Int): UploadRequestBuilder {
        this.quality = quality
        return this
    }

    fun setSource(source: String?): UploadRequestBuilder {
        this.source = source
        return this
    }

    /**
     * 任意一类图片来源中存在非空白的路径/Base64 或未回收的 Bitmap，即视为有可上传内容。
     */
    private fun hasUploadContent(): Boolean {
        // A null list or a list holding only blank strings gives false here; for example,
        // listOf("", " ") does not count as content.
        val hasPath = filePaths?.any { !it.isNullOrBlank() } == true
        val hasBase64 = imageBase64?.any { !it.isNullOrBlank() } == true
        // Recycled bitmaps are skipped, so a list made only of recycled bitmaps still fails the
        // -1002 check.
        val hasBitmap = bitmapList?.any { !it.isRecycled } == true
        return hasPath || hasBase64 || hasBitmap
    }

    /** 构造参数并提交。无 listener 静默返回；其它缺参以 onError 回传。 */
    fun upload() {
        // This check comes first because both later failures are reported through the listener.
        val listenerInner = listener ?: return
        // bizLineType is copied into a local value so that the non-null check also applies to the
        // value passed on; the mutable field itself cannot be smart-cast.
        val bizLine = bizLineType
        if (bizLine == null) {
            listenerInner.onError(-1001, "业务线类型不能为空，请调用setBizLineType()设置")
            return
        }
        if (!hasUploadContent()) {
            listenerInner.onError(-1002, "上传内容不能为空，请设置有效的文件路径或Base64数据")
            return
        }
        // The lists are passed on unchanged, so blank entries or recycled bitmaps that sit beside
        // valid ones still reach the manager; useOhoBucket is always null from this builder.
        val params = UploadImageParams(
            filePaths = filePaths,
            imageBase64 = imageBase64,
            bitmapList = bitmapList,
            listener = listener,
            imageScene = imageScene,
            bizLineType = bizLine,
            permanently = permanently,
            expireTime = expireTime,
            doNotDeleteAfterUploaded = doNotDeleteAfterUploaded,
            useOhoBucket = null,
            source = source,
            quality = quality
        )
        // submit only forwards params to ImageUploadManager.uploadImageWithParams.
        submit(ImageUploadManager, params)
    }
}
