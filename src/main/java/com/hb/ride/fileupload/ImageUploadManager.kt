/*
 * Uploads a batch of images and refreshes CDN URL info for uploaded images, on coroutines started
 * in its own lazily created scope. An upload builds one ImageInfo per usable source, then runs one
 * child coroutine per item. Each child asks ImageUploader for an upload URL, then uploads by one
 * of three routes, reports each stage to ImageReporter and writes the outcome into its ImageInfo.
 * The listener's onSuccess fires once, with the whole list, after the last child finishes. All
 * calls share uploadConfig, which each report reads when it is made, and the three-permit
 * semaphore, so the limit applies across concurrent batches, not per batch.
 */
package com.hb.ride.fileupload

import com.hb.ride.fileupload.request.UploadRequest
import com.hb.ride.fileupload.listener.ImageListListener
import com.hb.ride.fileupload.listener.UrlListListener
import com.hb.ride.fileupload.listener.UrlListener
import com.hb.ride.fileupload.bean.BizLineType
import com.hb.ride.fileupload.bean.ImageInfo
import com.hb.ride.fileupload.bean.ImageUrlInfo
import com.hb.ride.image.ImageReporter
import com.hb.ride.image.ImageUploader
import com.hb.ride.model.ImageUploadExtra
import com.cytavel.bundlelibrary.coroutine.CoroutineSupport
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

object ImageUploadManager {

    private val scope by lazy { CoroutineSupport() }

    /**
     * Stays null until setUploadConfig runs, and every ImageReporter call receives it as it
     * stands, so a change made mid-batch shows up in that batch's later reports.
     */
    private var uploadConfig: UploadRequest? = null

    /**
     * A permit is taken before each child is launched and given back in that child's finally, so
     * at most three uploads hold a permit at once across every batch.
     */
    private val semaphore = Semaphore(3)

    fun setUploadConfig(uploadConfig: UploadRequest) {
        this.uploadConfig = uploadConfig
    }

    fun getUploadConfig() = uploadConfig

    /**
     * 一次性上传多张图片
     * @param filePaths 上传的图片文件路径
     * @param imageScene 图片场景
     * @param permanently 是否图片永久保存
     * @param expireTime 图片过期时间，单位毫秒
     * @param doNotDeleteAfterUploaded 上传完是否删除之前的文件
     * @param listener 监听器
     * @param quality 压缩质量
     * @param useOhoBucket 是否使用OHO业务线
     * @param source 图片埋点来源
     */
    fun uploadImages(filePaths: List<String>,
                     imageScene: Int,
                     permanently: Boolean? = false,
                     expireTime: Long?,
                     doNotDeleteAfterUploaded: Boolean = false,
                     listener: ImageListListener,
                     quality: Int? = null,
                     useOhoBucket: Boolean? = null,
                     source: String? = null) {
        // useOhoBucket true selects BizLineType.OHO; false or null leaves the business line null.
        uploadImageWithParams(
            UploadImageParams(filePaths,
                null,
                null,
                imageScene,
                if (useOhoBucket == true) BizLineType.OHO else null,
                permanently,
                expireTime,
                doNotDeleteAfterUploaded, listener, null, source, quality)
        )
    }

    /**
     * Same as uploadImages except the caller names the business line directly.
     */
    fun uploadImagesByBizLine(filePaths: List<String>,
                              imageScene: Int,
                              bizLineType: BizLineType,
                              permanently: Boolean? = false,
                              expireTime: Long?,
                              doNotDeleteAfterUploaded: Boolean = false,
                              listener: ImageListListener,
                              quality: Int? = null,
                              source: String? = null) {
        uploadImageWithParams(
            UploadImageParams(filePaths,
                null,
                null,
                imageScene, bizLineType,
                permanently,
                expireTime,
                doNotDeleteAfterUploaded, listener, null, source, quality)
        )
    }

    /**
     * 一次性上传多张图片，参数封装
     * @param uploadImageParams 上传图片类，包含图片路径、场景、保存等
     */
    fun uploadImageWithParams(uploadImageParams: UploadImageParams) {
        // When permanently is true, expireTime passes through unchanged, even null. Otherwise a
        // missing or non-positive value becomes now plus 15 days. For example, null becomes 0,
        // which fails takeIf, giving now + 1,296,000,000 ms. That constant fits in Int before it
        // is added to the Long time.
        val effectiveExpireTime = if (uploadImageParams.permanently == true) {
            uploadImageParams.expireTime
        } else {
            (uploadImageParams.expireTime ?: 0).takeIf { it > 0 } ?: System.currentTimeMillis() + 15 * 24 * 60 * 60 * 1000
        }

        // Runs on the caller's thread, before any coroutine starts.
        ImageReporter.reportUploadStart(uploadConfig,
            uploadImageParams.imageScene, uploadImageParams.permanently, effectiveExpireTime)

        scope.launch {
            val imageList = mutableListOf<ImageInfo>()
            // Bitmaps are tried first, and recycled ones are skipped.
            uploadImageParams.bitmapList?.forEach { bitmap ->
                if (bitmap.isRecycled.not()) {
                    imageList.add(ImageInfo().apply {
                        this.bitmap = bitmap
                    })
                }
            }

            // Base64 strings are read only when no usable bitmap was found, so one live bitmap
            // causes every Base64 string and file path to be ignored.
            if (imageList.isEmpty()) {
                uploadImageParams.imageBase64?.forEach { imageBase64 ->
                    if (imageBase64.isNullOrEmpty().not()) {
                        imageList.add(ImageInfo().apply {
                            this.imageBase64 = imageBase64
                        })
                    }
                }
            }

            // File paths are the last resort, used only when neither bitmaps nor Base64 strings
            // yielded an item.
            if (imageList.isEmpty()) {
                uploadImageParams.filePaths?.forEach { filePath ->
                    if (filePath.isNullOrEmpty().not()) {
                        imageList.add(ImageInfo().apply {
                            this.filePath = filePath
                        })
                    }
                }
            }

            // Without an entry no child runs to call the listener, so it hears here what
            // UploadRequestBuilder answers for no content.
            if (imageList.isEmpty()) {
                uploadImageParams.listener?.onError(-1002, "上传内容不能为空，请设置有效的文件路径或Base64数据")
                return@launch
            }

            // Counts finished children in their finally blocks, whether a child succeeded, failed
            // or threw.
            var completeCount = 0

            // acquire suspends this loop until a permit is free, so children start in list order.
            imageList.forEach { imageInfo ->
                semaphore.acquire()


                launch {

                    try {
                        ImageReporter.reportGetUploadUrlStart(uploadConfig,
                            uploadImageParams.imageScene, uploadImageParams.permanently, effectiveExpireTime)
                        val uploadStart = System.currentTimeMillis()
                        // Gets the upload target only from scene, line, retention, quality, expiry
                        // and source; the image data is sent later, by one of the three branches
                        // below.
                        val urlResultBean = ImageUploader.uploadImage(uploadImageParams.imageScene,
                            uploadImageParams.bizLineType,
                            uploadImageParams.permanently,
                            uploadImageParams.quality,
                            effectiveExpireTime, uploadImageParams.source)
                        // A null result fails this test too, and lands in the else branch with a
                        // null code and message.
                        if (urlResultBean?.code == 0) {
                            val takeTime = System.currentTimeMillis() - uploadStart
                            ImageReporter.reportGetUploadUrlSuccess(uploadConfig, urlResultBean.data?.uploadUrl, urlResultBean.data?.originUrl, takeTime)
                            ImageReporter.reportOssUploadStart(uploadConfig, urlResultBean.data?.uploadUrl)
                            val ossUploadStart = System.currentTimeMillis()
                            // defaultFileFallback is checked first and uploads nothing, counting
                            // as success with the URLs already in urlResultBean. Only when it is
                            // not true does enableServerFallback send the image through the
                            // server. Otherwise uploadToUrl sends it to the returned upload URL.
                            val uploadExtra = when {
                                urlResultBean.data?.defaultFileFallback == true -> { //上传默认的图片兜底
                                    ImageUploadExtra().apply {
                                        this.flag = true
                                        this.number = 0
                                    }
                                }
                                urlResultBean.data?.enableServerFallback == true -> { //走server上传
                                    val serverUploadResult = ImageUploader.uploadFileOnServer(
                                        imageInfo.filePath,
                                        imageInfo.imageBase64,
                                        imageInfo.bitmap,
                                        uploadImageParams.bizLineType,
                                        uploadImageParams.permanently,
                                        uploadImageParams.quality,
                                        effectiveExpireTime,
                                        uploadImageParams.source
                                    )
                                    if (serverUploadResult?.code == 0) {
                                        ImageUploadExtra().apply {
                                            this.flag = true
                                            this.number = 0 //没取到也是0
                                        }.also {
                                            // Copies the server's URLs into urlResultBean.data so
                                            // that the success branch below reads them. If the
                                            // server returned no data, the URLs from the first
                                            // call remain.
                                            serverUploadResult.data?.let { resultBean ->
                                                urlResultBean.data?.originUrl = resultBean.originUrl
                                                urlResultBean.data?.compressUrl = resultBean.compressUrl
                                            }
                                        }
                                    } else {
                                        ImageUploadExtra().apply {
                                            this.flag = false
                                            // Holds null when the server call returned no result
                                            // at all.
                                            this.number = serverUploadResult?.code
                                            this.label = "服务端上传图片接口server.upload错误===>${serverUploadResult?.msg}"
                                        }
                                    }
                                }
                                else -> {
                                    //原逻辑上传
                                    ImageUploader.uploadToUrl(imageInfo.filePath ?: "", imageInfo.imageBase64, imageInfo.bitmap, urlResultBean.data,
                                        uploadImageParams.doNotDeleteAfterUploaded)
                                }
                            }
                            // A null flag counts as failure.
                            if (uploadExtra.flag == true) {
                                val ossTakeTime = System.currentTimeMillis() - ossUploadStart
                                ImageReporter.reportOssUploadSuccess(uploadConfig, ossTakeTime)
                                // An errorCode of 0 is the only success mark. onSuccess is called
                                // even when every item failed, so listeners must check each item.
                                imageInfo.errorCode = 0
                                imageInfo.originUrl = urlResultBean.data?.originUrl
                                imageInfo.thumbnailUrl = urlResultBean.data?.compressUrl
                            } else {
                                //图片上传失败
                                imageInfo.errorCode = uploadExtra.number
                                imageInfo.errorMsg = uploadExtra.label
                                ImageReporter.reportOssUploadFailure(uploadConfig, uploadExtra.number, uploadExtra.label)
                            }
                        } else {
                            //服务端获取图片地址接口失败，不能上传
                            imageInfo.errorCode = urlResultBean?.code
                            imageInfo.errorMsg = urlResultBean?.msg
                            // The item keeps the URL call's code and message, so its failure is
                            // reported by the same fields as an upload failure.
                            ImageReporter.reportGetUploadUrlFailure(uploadConfig, urlResultBean?.code, urlResultBean?.msg)
                        }
                    } finally {
                        // Releasing in finally frees the permit even when an upload throws, so
                        // later images in this or other batches can still acquire one.
                        semaphore.release()

                        //所有图片结束才调用回调方法
                        completeCount++
                        if (completeCount == imageList.size) {
                            // Only the child that brings the count to the list size calls
                            // onSuccess, passing the list in source order.
                            uploadImageParams.listener?.onSuccess(imageList)
                        }
                    }
                }
            }
        }
    }


    /**
     * 刷新单个图片地址信息
     */
    suspend fun fetchUploadInfo(url: String?): ImageUrlInfo? {
        // A null list returns null, while an empty list makes first() throw, which
        // fetchUploadInfoAsync turns into error -2.
        return fetchUploadInfos(arrayOf(url))?.first()
    }

    suspend fun fetchUploadInfos(urlList: Array<out String?>?): List<ImageUrlInfo>? {
        return ImageUploader.updateCdnUrls(urlList)
    }

    /**
     * A null result is reported as -1, and any Exception as -2 with its message or a fallback
     * text. The listener runs inside this object's scope.
     */
    fun fetchUploadInfoAsync(url: String, listener: UrlListener) {
        scope.launch {
            try {
                val urlInfo = fetchUploadInfo(url)
                if (urlInfo != null) {
                    listener.onSuccess(urlInfo)
                } else {
                    listener.onError(-1, "刷新失败")
                }
            } catch (e: Exception) {
                listener.onError(-2, e.message ?: "刷新异常")
            }
        }
    }

    /**
     * Follows the same -1 and -2 scheme as fetchUploadInfoAsync, for a whole array of URLs.
     */
    fun fetchUploadInfosAsync(urlList: Array<String>, listener: UrlListListener) {
        scope.launch {
            try {
                val urlInfos = fetchUploadInfos(urlList)
                if (urlInfos != null) {
                    listener.onSuccess(urlInfos)
                } else {
                    listener.onError(-1, "刷新失败")
                }
            } catch (e: Exception) {
                listener.onError(-2, e.message ?: "刷新异常")
            }
        }
    }

    private const val TAG = "ImageUploadManager"
}
