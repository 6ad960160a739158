/*
 * Helpers that inspect image URL strings. They build asset URIs, match image extensions, check
 * known hosts, read an Expires query value, take the last path segment and read an OSS quality
 * value. On null, empty or unparseable input, the nullable-URL methods return false, an empty
 * string or 0 instead of throwing.
 */
package com.hb.ride.image

import android.content.Context
import android.net.Uri
import kotlin.math.roundToInt

/**
 * 图片链接使用的工具类
 */
object ImageUrls {

    /**
     * 将资源文件的相对路径拼接成 file:///android_asset/xxx
     * fileName：文件相对于 assets/之后的路径. 无需添加 assets/
     * @param context 应用上下文
     */
    fun toAssetUri(fileName: String, context: Context): String {
        return "file:///android_asset/" + fileName
    }

    // OSS 域名列表，懒加载
    private val ossHosts: List<String> by lazy {
        listOf(
            "image-upload-a.storage.example",
            "file-a.cdn.example",
            "image-b.storage.example",
            "image-cdn.example",
            "image-cdn-b.example",
            "configs.example"
        )
    }

    // 图片文件扩展名匹配模式
    private const val imagePatternText =
        "(?i)\\.(jpg|jpeg|png|gif|bmp)(\\?.*)?$"

    // 图片文件扩展名正则表达式
    private val imageExtensionRegex = imagePatternText.toRegex()

    /**
     * 判断URL是否为图片链接
     * @param url 需要判断的URL
     * @return 是否为图片链接
     */
    fun isImageUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return imageExtensionRegex.containsMatchIn(url)
    }

    /**
     * 判断URL是否来自指定的OSS域名
     * @param url 需要判断的URL
     * @return 是否来自OSS域名
     */
    fun containsOssHost(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false

        // This is a plain substring test, so a host name that appears in the path or query also
        // counts.
        return ossHosts.any { url.contains(it) }
    }

    /**
     * 检查OSS临时访问URL是否过期
     * @param url 需要判断的URL
     * @return 是否过期
     */
    fun isUrlExpired(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return try {
            val uri = Uri.parse(url)
            // A missing or non-numeric Expires value counts as not expired.
            val expiresStr = uri.getQueryParameter("Expires") ?: return false
            val expiresTime = expiresStr.toLongOrNull() ?: return false
            val currentTimeSeconds = System.currentTimeMillis() / 1000

            // Expires 以秒为单位，超过过期时间 120 秒后才视为过期
            currentTimeSeconds > expiresTime + 120
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 从URL中提取文件名
     * @param url 需要提取文件名的URL
     * @return 文件名，如果提取失败则返回空字符串
     */
    fun getUrlFileName(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        return try {
            val decodedUri = Uri.parse(url)
            val path = decodedUri.path ?: return ""
            if (path.isEmpty()) return ""

            val fileName = path.removePrefix("/")
                .split("/")
                .lastOrNull() ?: return ""

            fileName.split("?")[0]
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 从OSS URL中获取图片质量值
     * @param url 需要解析的OSS URL
     * @return 质量值，解析失败则返回0
     */
    fun getImageQuality(url: String?): Int {
        if (url.isNullOrEmpty()) return 0

        try {
            // 首先对整个URL进行解码，处理编码字符
            val decodedUrl = Uri.decode(url)

            // 查找x-oss-process参数的位置
            val ossProcessIndex = decodedUrl.indexOf("x-oss-process=image")
            if (ossProcessIndex == -1) return 0

            // 同时匹配 /quality,q_xx 和 /quality,quality_xx 格式
            val pattern = Regex("""/quality,[qQ]_([\d.]+)|/quality,quality_([\d.]+)""")
            // 只在x-oss-process部分查找quality参数
            val matchResult = pattern.find(decodedUrl, ossProcessIndex) ?: return 0

            // 提取匹配到的数字（两个分组中的其中一个）
            val qualityStr = matchResult.groupValues.drop(1).firstOrNull { it.isNotEmpty() } ?: return 0

            // 如果包含小数点，先转为Double再四舍五入
            return if (qualityStr.contains(".")) {
                // Example: "Q_75.6" becomes 75.6, which rounds to 76.
                qualityStr.toDouble().roundToInt()
            } else {
                qualityStr.toInt()
            }

        } catch (e: Exception) {
            return 0
        }
    }

}
