package com.hb.ride.image

import android.graphics.Bitmap
import android.util.Base64
import com.google.gson.Gson
import com.hb.ride.fileupload.ImageUploadManager
import com.hb.ride.fileupload.bean.BizLineType
import com.hb.ride.fileupload.bean.ImageUrlInfo
import com.hb.ride.fileupload.bean.RefreshImageResponse
import com.hb.ride.fileupload.bean.UploadInfo
import com.hb.ride.fileupload.bean.UploadInfoResult
import com.hb.ride.model.ImageUploadExtra
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 图片上传工具类
 *
 * 提供图片上传相关的核心功能，包括服务器代传、直接上传到OSS、批量CDN地址更新等功能。
 *
 * 主要功能：
 * - 获取上传凭证（uploadImage）
 * - 服务器代传文件（uploadFileOnServer）
 * - 直接上传到OSS地址（uploadToUrl）
 * - 批量刷新CDN地址（updateCdnUrls）
 *
 * 使用前提：
 * 在调用上传方法前，必须先通过 ImageUploadManager 的 init 方法初始化上传配置
 *
 * @see ImageUploadManager 上传配置管理单例类
 * @see BizLineType 业务线类型枚举
 * @see UploadInfoResult 上传信息结果
 */
internal object ImageUploader {

    private const val TAG = "FileUploadHelper"
    /**
     * The CDN refresh always uses this fixed bucket and does not go through BizLineType.
     */
    private const val IMAGE_BUCKET = "easybike-image"
    private const val PUBLIC_BUCKET = "ridemobile-oho-pub"
    private const val PRIVATE_BUCKET = "ridemobile-oho"

    /**
     * HTTP 客户端（延迟初始化）
     *
     * 配置：
     * - 写超时：10秒
     * - 读超时：10秒
     * - 连接超时：10秒
     */
    private val httpClient: OkHttpClient by lazy {
        // One client is shared by every call, so requests reuse its connection pool. Each timeout
        // applies to its own phase, so one call can take longer than 10 s in total.
        OkHttpClient.Builder()
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 上传图片（获取凭证）
     *
     * 向服务器请求OSS上传凭证。
     * 此方法仅获取上传凭证，实际的图片上传需要手动上传到返回的地址。
     *
     * ## 使用前提
     * 在调用此方法前，必须先调用 ImageUploadManager 的 init 方法配置上传参数
     *
     * ## 接口参数（JSON格式）：
     * - action: "upload.image.ossurl"（固定值）
     * - type: 1（固定值）
     * - imageType: 图片类型
     * - quality: 压缩质量（非空时传递）
     * - expireTime: 过期时间戳（permanently 不为 true 时传递）
     * - bucketName: 存储桶名称（bizLineType 非空时传递）
     * - isPrivate: permanently 不为 true 时为 true
     * - token: 认证令牌
     * - source: 图片来源
     *
     * @param imageType 图片类型
     * @param bizLineType 业务线类型（决定使用哪个存储桶）
     * @param permanently 为 true 时使用公共存储桶，请求中 isPrivate 为 false 且不带过期时间；
     *                  为 false 或 null 时使用私有存储桶
     * @param quality 压缩质量，非空时传给服务端
     * @param expireTime 过期时间戳（毫秒）
     *                   - 默认值: 当前时间 + 15天（1296000000毫秒）
     * @param source 图片业务来源标识（可选）
     * @return UploadInfoResult? - 上传信息结果
     *         成功时：返回服务端返回的结果对象
     *         失败时：返回包含错误码的对象；响应内容为空时返回null
     */
    suspend fun uploadImage(
        imageType: Int?,
        bizLineType: BizLineType?,
        permanently: Boolean?,
        quality: Int?,
        expireTime: Long?,
        source: String? = null,
    ): UploadInfoResult? {
        val config = ImageUploadManager.getUploadConfig()
        // A new result object is created on each call, and every early return fills in this same
        // instance.
        val uploadInfo = UploadInfoResult()
        if (config == null) {
            uploadInfo.code = -3
            uploadInfo.msg = "调用上传图片前请先调用init方法"
            return uploadInfo
        }
        // A null path fails here as well. The prefix test also accepts "https".
        if (config.path?.startsWith("http") != true) {
            uploadInfo.code = -4
            uploadInfo.msg = "host:${config.path}不合法，请检查"
            return uploadInfo
        }
        return try {
            val url = "${config.path}"
            val octetStreamMediaType = "application/octet-stream".toMediaTypeOrNull()
            val json = JSONObject()
            json.put("type", 1)
            json.put("imageType", imageType)
            // Android's JSONObject.put drops the key when the value is null, so a null source,
            // imageType or token is left out of the request instead of being sent as null.
            json.put("source", source)
            quality?.let {
                json.put("quality", quality)
            }
            json.put("action", "upload.image.ossurl")
            if (permanently != true) {
                // 15 * 24 * 60 * 60 * 1000 is 1,296,000,000, which still fits in Int (max
                // 2,147,483,647) before it is added to the Long timestamp. A window of 25 days or
                // more written the same way would overflow. The expiry is only sent when permanently
                // is not true, and null counts as not true.
                json.put("expireTime", expireTime ?: (System.currentTimeMillis() + 15 * 24 * 60 * 60 * 1000))
            }
            bizLineType?.let {
                // When permanently is true, bizLineType.public is chosen and the flag below is sent
                // as false. Otherwise bizLineType.private is chosen and the flag is sent as true.
                json.put("bucketName", if (permanently == true) bizLineType.public else bizLineType.private)
            }
            json.put("isPrivate", permanently != true)
            json.put("token", config.supplier?.path)
            val request = Request.Builder().url(url).post(RequestBody.create(octetStreamMediaType, json.toString())).build()
            withContext(Dispatchers.IO) {
                httpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        // A failed HTTP call reports its status code, which is positive and never
                        // collides with the negative local codes.
                        uploadInfo.code = response.code
                        uploadInfo.msg = "网络异常"
                        uploadInfo
                    }else{
                        try {
                            val responseBody = response.body?.string()
                            if (!responseBody.isNullOrEmpty()) {
                                // This return leaves the inline use block, so the response is
                                // still closed before withContext returns the parsed result.
                                return@withContext Gson().fromJson(responseBody, UploadInfoResult::class.java)
                            }
                        }catch (e: Exception) {
                            uploadInfo.code = -2
                            uploadInfo.msg = "数据解析异常:${e.message ?: "无"}"
                            return@withContext uploadInfo
                        }
                        // A 2xx response with an empty body gives null, not an error object, so
                        // callers must handle null as well as negative codes.
                        null
                    }
                }
            }
        } catch (e: Exception) {
            // Catches IOException from execute and IllegalArgumentException from
            // Request.Builder.url when the path starts with "http" but is not a valid URL. Both
            // map to -1.
            uploadInfo.code = -1
            uploadInfo.msg = "网络异常:${e.message ?: "无"}"
            uploadInfo
        }
    }

    /**
     * 服务器代传文件
     *
     * 将图片（文件路径、Base64编码或Bitmap对象）上传到服务器，由服务器转存到OSS。
     *
     * ## 使用前提
     * 在调用此方法前，必须先调用 ImageUploadManager 的 init 方法配置上传参数
     *
     * ## 接口参数（JSON格式）：
     * - action: "server.upload"（固定值）
     * - type: 1（固定值）
     * - fileStream: 图片数据（Base64编码字符串）
     * - quality: 压缩质量（非空时传递）
     * - expireTime: 过期时间戳（permanently 不为 true 时传递）
     * - bucketName: 存储桶名称（bizLineType 非空时传递）
     * - isPrivate: permanently 不为 true 时为 true
     * - token: 认证令牌
     * - source: 图片来源
     *
     * 图片来源优先级：base64Data > bitmap > imagePath
     *
     * @param imagePath 图片完整文件路径（可选，与base64Data或bitmap三选一）
     *                  仅当base64Data为空且bitmap不可用时使用
     * @param base64Data 图片Base64编码字符串（可选，与imagePath或bitmap三选一）
     *                   格式：可包含前缀（data:image/jpeg;base64,）或纯Base64数据
     * @param bitmap 图片Bitmap对象（可选，与imagePath或base64Data三选一）
     *               内部将以PNG格式压缩后转换为Base64上传
     *               仅当base64Data为空时使用
     * @param bizLineType 业务线类型（决定使用哪个存储桶）
     *                    如果为null，不传递存储桶名称
     * @param permanently 为 true 时使用公共存储桶，请求中 isPrivate 为 false 且不带过期时间；
     *                  为 false 或 null 时使用私有存储桶
     * @param quality 压缩质量，非空时传给服务端
     * @param expireTime 过期时间戳（毫秒）
     *                   - 默认值: 当前时间 + 15天（1296000000毫秒）
     * @param source 图片业务来源标识（可选）
     * @return UploadInfoResult? - 上传结果对象
     *         返回码说明：
     *         - -1: 网络异常
     *         - -2: 数据解析异常
     *         - -3: 未调用init方法
     *         - -4: host不合法
     *         - -5: 参数错误（imagePath、base64Data和bitmap都为空，或文件不存在）
     *         - -6: Base64数据处理错误（Base64解码失败）
     *         - -7: Bitmap转换错误（Bitmap处理失败）
     *         - -8: 文件读取失败
     *         - 请求失败时为HTTP状态码
     *         - 其他：服务端返回的结果
     *         返回null：服务端响应内容为空
     *
     * @see uploadImage 获取上传凭证
     * @see uploadToUrl 直接上传到OSS地址
     */
    suspend fun uploadFileOnServer(
        imagePath: String?,
        base64Data: String?,
        bitmap: Bitmap?,
        bizLineType: BizLineType?,
        permanently: Boolean?,
        quality: Int?,
        expireTime: Long?,
        source: String? = null,
    ): UploadInfoResult? {
        val uploadInfo = UploadInfoResult()
        val config = ImageUploadManager.getUploadConfig()
        if (config == null) {
            uploadInfo.code = -3
            uploadInfo.msg = "调用上传图片前请先调用init方法"
            return uploadInfo
        }
        if (config.path?.startsWith("http") != true) {
            uploadInfo.code = -4
            uploadInfo.msg = "host:${config.path}不合法，请检查"
            return uploadInfo
        }
        return try {
            withContext(Dispatchers.IO) {
                // 参数校验：至少要有一个图片来源（imagePath、base64Data或bitmap）
                if (imagePath.isNullOrEmpty() && base64Data.isNullOrEmpty() && (bitmap == null || bitmap.isRecycled)) {
                    uploadInfo.code = -5
                    uploadInfo.msg = "上传内容不能为空，请提供有效的文件路径、Base64数据或Bitmap"
                    return@withContext uploadInfo
                }

                // 获取图片的 Base64 数据
                val imageBase64Data: String = if (!base64Data.isNullOrEmpty()) {
                    // 如果直接提供了 Base64 数据，去除可能存在的 Data URL 前缀
                    val cleanBase64 = if (base64Data.contains(",")) {
                        // Keeps everything after the first comma, so "data:image/png;base64,AAAA"
                        // becomes "AAAA".
                        base64Data.substringAfter(",")
                    } else {
                        base64Data
                    }
                    // 验证 Base64 数据是否有效
                    try {
                        // The decoded bytes are discarded. This call only rejects malformed input,
                        // and the cleaned string is sent unchanged.
                        Base64.decode(cleanBase64, Base64.DEFAULT)
                        cleanBase64
                    } catch (e: IllegalArgumentException) {
                        uploadInfo.code = -6
                        uploadInfo.msg = "Base64解码失败: ${e.message}"
                        return@withContext uploadInfo
                    }
                } else if (bitmap != null && !bitmap.isRecycled) {
                    // 如果提供了 Bitmap，将其转换为 Base64
                    try {
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        // PNG is lossless, so the 100 quality hint has no effect. The encoded size
                        // depends only on the bitmap.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                        // Base64.DEFAULT wraps lines every 76 characters, so fileStream contains
                        // newlines for bitmap and file sources.
                        Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
                    } catch (e: Exception) {
                        uploadInfo.code = -7
                        uploadInfo.msg = "Bitmap处理失败: ${e.message}"
                        return@withContext uploadInfo
                    }
                } else {
                    // 最后的选项：从文件路径读取
                    val imageFile = File(imagePath)
                    // A missing file reuses -5, the same code as "no source given".
                    if (!imageFile.exists()) {
                        uploadInfo.code = -5
                        uploadInfo.msg = "文件不存在"
                        return@withContext uploadInfo
                    }
                    // 读取文件并转换为 Base64
                    try {
                        val fileBytes = imageFile.readBytes()
                        Base64.encodeToString(fileBytes, Base64.DEFAULT)
                    } catch (e: Exception) {
                        uploadInfo.code = -8
                        uploadInfo.msg = "文件读取失败: ${e.message}"
                        return@withContext uploadInfo
                    }
                }

                // 构建 JSON 请求体
                val url = "${config.path}"
                val octetStreamMediaType = "application/octet-stream".toMediaTypeOrNull()
                val json = JSONObject()
                json.put("type", 1)
                json.put("source", source)
                quality?.let {
                    json.put("quality", quality)
                }
                json.put("action", "server.upload")
                json.put("fileStream", imageBase64Data)
                if (permanently != true) {
                    json.put("expireTime", expireTime ?: (System.currentTimeMillis() + 15 * 24 * 60 * 60 * 1000))
                }
                bizLineType?.let {
                    json.put("bucketName", if (permanently == true) bizLineType.public else bizLineType.private)
                }
                json.put("isPrivate", permanently != true)
                json.put("token", config.supplier?.path)

                // 发送请求
                val request = Request.Builder().url(url).post(RequestBody.create(octetStreamMediaType, json.toString())).build()

                // execute blocks the thread, which is why the whole block runs on Dispatchers.IO.
                httpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        uploadInfo.code = response.code
                        uploadInfo.msg = "网络异常"
                        return@withContext uploadInfo
                    }

                    try {
                        val responseBody = response.body?.string()
                        if (!responseBody.isNullOrEmpty()) {
                            val result = Gson().fromJson(responseBody, UploadInfoResult::class.java)
                            return@withContext result
                        }
                    } catch (e: Exception) {
                        uploadInfo.code = -2
                        uploadInfo.msg = "数据解析异常:${e.message ?: "无"}"
                        return@withContext uploadInfo
                    }
                    // As in uploadImage, an empty 2xx body yields null.
                    null
                }
            }
        } catch (e: Exception) {
            uploadInfo.code = -1
            uploadInfo.msg = "网络异常:${e.message ?: "无"}"
            uploadInfo
        }
    }

    /**
     * 直接上传到OSS地址
     *
     * 将图片数据通过PUT请求直接上传到指定的OSS地址（需先通过 uploadImage 获取上传凭证）。
     * 上传成功后可删除本地文件。
     *
     * ## 接口参数（OkHttp）：
     * - url: 上传地址（UploadInfo 中的 uploadUrl）
     * - method: PUT 请求
     * - body: 图片二进制数据（优先级：base64Data > bitmap > imagePath）
     * - mediaType: "image/jpeg"
     *
     * ## 参数说明
     * 三个图片数据来源参数至少需要提供一个，优先级为：base64Data > bitmap > imagePath
     *
     * @param imagePath 图片完整文件路径（可选，与base64Data或bitmap三选一）
     *                  优先级最低，仅当base64Data为空且bitmap不可用时读取本地文件
     * @param base64Data 图片Base64编码字符串（可选，与imagePath或bitmap三选一）
     *                   优先级最高，支持带或不带 "data:image/"前缀
     * @param bitmap 图片Bitmap对象（可选，与imagePath或base64Data三选一）
     *               优先级次之，内部将以PNG格式压缩
     *               仅当base64Data为空时使用
     * @param uploadInfo 上传信息（包含目标上传URL）
     * @param doNotDeleteAfterUploaded 上传成功后对 imagePath 指向文件的处理
     *                         - false（默认）: 上传成功后删除原文件
     *                         - true: 保留文件
     * @return ImageUploadExtra - 上传结果信息对象
     *         包含：
     *         - flag: 上传是否成功（true/false）
     *         - number: 失败时的HTTP状态码或错误码（-1: 文件不存在，-2: 请求异常，-6: Base64解码失败）
     *         - label: 错误信息说明
     *
     * @see uploadImage 获取上传凭证
     * @see uploadFileOnServer 服务器代传文件
     * @see updateCdnUrls 刷新CDN地址
     */
    suspend fun uploadToUrl(imagePath: String?, base64Data: String?, bitmap: Bitmap?, uploadInfo: UploadInfo?, doNotDeleteAfterUploaded: Boolean = false): ImageUploadExtra {
        val extra = ImageUploadExtra()
        return withContext(Dispatchers.IO) {
            try {
                // 参数校验：至少要有一个图片来源
                if (imagePath.isNullOrEmpty() && base64Data.isNullOrEmpty() && (bitmap == null || bitmap.isRecycled)) {
                    extra.flag = false
                    extra.number = -1
                    extra.label = "文件不存在"
                    return@withContext extra
                }

                // 获取图片的 RequestBody
                val requestBody = if (!base64Data.isNullOrEmpty()) {
                    // 优先使用 Base64 数据
                    // 去除可能存在的 Data URL 前缀
                    val cleanBase64 = if (base64Data.contains(",")) {
                        base64Data.substringAfter(",")
                    } else {
                        base64Data
                    }
                    try {
                        val imageBytes = Base64.decode(cleanBase64, Base64.DEFAULT)
                        // Every branch labels the body image/jpeg, including the PNG bytes
                        // produced from a bitmap.
                        RequestBody.create("image/jpeg".toMediaTypeOrNull(), imageBytes)
                    } catch (e: IllegalArgumentException) {
                        extra.flag = false
                        extra.number = -6
                        extra.label = "Base64解码失败: ${e.message}"
                        return@withContext extra
                    }
                } else if (bitmap != null && !bitmap.isRecycled) {
                    // 次优先使用 Bitmap
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // Unlike uploadFileOnServer, compress is not wrapped here. Its failures reach
                    // the outer catch and report -2.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                    RequestBody.create("image/jpeg".toMediaTypeOrNull(), byteArrayOutputStream.toByteArray())
                } else {
                    // 最后使用文件路径
                    val imageFile = File(imagePath)
                    if (!imageFile.exists()) {
                        extra.flag = false
                        extra.number = -1
                        extra.label = "文件不存在"
                        return@withContext extra
                    }
                    // readBytes loads the whole file into memory. A read error also ends in the
                    // outer catch with -2.
                    RequestBody.create("image/jpeg".toMediaTypeOrNull(), imageFile.readBytes())
                }

                // 构建请求
                val url = uploadInfo?.uploadUrl ?: ""
                val request = Request.Builder().url(url).put(requestBody).build()

                httpClient.newCall(request).execute().use { response ->
                    if (response.isSuccessful && !doNotDeleteAfterUploaded) {
                        try {
                            // 删除本地原图文件（如果提供了文件路径）
                            if (!imagePath.isNullOrEmpty()) {
                                val imageFile = File(imagePath)
                                if (imageFile.exists()) {
                                    imageFile.delete()
                                }
                            }
                        } catch (e: Exception) { /* 删除失败不影响上传结果 */ }
                    }
                    // number and label are set only on failure. A successful result carries just
                    // flag = true.
                    extra.flag = response.isSuccessful
                    if (!response.isSuccessful) {
                        extra.number = response.code
                        extra.label = response.body?.string()
                    }
                }
                extra
            } catch (e: Exception) {
                extra.flag = false
                extra.number = -2
                extra.label = "网络请求异常:${e.message ?: "无"}"
                extra
            }
        }
    }

    /**
     * 批量刷新CDN地址
     *
     * 请求服务器刷新图片的CDN地址。
     *
     * ## 接口参数（JSON格式）：
     * - action: "update.image.cdnurl"（固定值）
     * - bucketName: 存储桶名称（使用 IMAGE_BUCKET）
     * - urls: 待刷新的CDN地址数组
     * - expireTime: 过期时间戳（1分钟后）
     * - token: 认证令牌
     *
     * @param urls 需要刷新的CDN地址数组
     *             例如：["https://cdn.example.com/image.jpg", "https://cdn.example.com/image2.jpg"]
     *
     * @return List<ImageUrlInfo>? - 刷新结果列表
     *         成功时：返回服务端返回的列表
     *         失败时：返回null
     */
    suspend fun updateCdnUrls(urls: Array<out String?>?): List<ImageUrlInfo>? {
        // There is no init or host check here, unlike the other methods. A missing config leaves
        // the URL empty.
        val config = ImageUploadManager.getUploadConfig()
        val url = config?.path ?: ""
        val octetStreamMediaType = "application/octet-stream".toMediaTypeOrNull()
        val gson = Gson()
        val params = mapOf(
            "bucketName" to IMAGE_BUCKET,
            "urls" to urls,
            "action" to "update.image.cdnurl",
            "expireTime" to (System.currentTimeMillis() + 1000 * 60),
            "token" to config?.supplier?.path,
        )
        // An empty or invalid path (no config yet) and a network error map to null, as do non-2xx
        // responses and parse failures.
        val request = try {
            Request.Builder().url(url).post(RequestBody.create(octetStreamMediaType, gson.toJson(params))).build()
        } catch (e: Exception) {
            return null
        }
        return withContext(Dispatchers.IO) {
            val answer = try {
                httpClient.newCall(request).execute()
            } catch (e: Exception) {
                return@withContext null
            }
            answer.use { response ->
                if (!response.isSuccessful) {
                    return@withContext null
                }

                try {
                    val responseBody = response.body?.string()
                    if (!responseBody.isNullOrEmpty()) {
                        val result = Gson().fromJson(responseBody, RefreshImageResponse::class.java)
                        // data can itself be null when the server omits it.
                        return@withContext result.data
                    }
                } catch (e: Exception) {
                    return@withContext null
                }
                null
            }
        }
    }
}
