package com.hb.ride.fileupload

import android.graphics.Bitmap
import com.hb.ride.fileupload.listener.ImageListListener
import com.hb.ride.fileupload.bean.BizLineType

/**
 * 图片上传参数
 * 使用 data class 自动生成 equals/hashCode
 */
data class UploadImageParams(
    /** 文件路径列表 */
    val filePaths: List<String>?,
    /** Base64 字符串列表 */
    val imageBase64: List<String>?,
    /** Bitmap 列表 */
    val bitmapList: List<Bitmap>?,
    /** 业务场景标识 */
    val imageScene: Int? = 0,
    /** 业务线类型 */
    val bizLineType: BizLineType? = null,
    /** 是否永久 */
    val permanently: Boolean? = false,
    /** 访问链接有效期 */
    val expireTime: Long? = null,
    /** 上传成功后不删除文件/内存 */
    val doNotDeleteAfterUploaded: Boolean = false,
    /** 上传监听器 */
    val listener: ImageListListener?,

    val useOhoBucket: Boolean?,

    /** 业务来源，区分不同功能入口 */
    val source: String? = null,

    /** 图片编码质量 */
    val quality: Int? = null
)
