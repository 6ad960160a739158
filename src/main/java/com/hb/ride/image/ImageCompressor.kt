/*
 * Encodes an image from a file path, a Base64 string or a Bitmap into JPEG bytes. Each method uses
 * the same loop, which lowers quality in steps of 5 until the output fits maxSizeKb. With no size
 * limit, the loop encodes once at the given quality.
 */
package com.hb.ride.image

import android.graphics.Bitmap
import java.io.File

object ImageCompressor {
    /**
     * 压缩图片文件
     * @param filePath 图片文件路径
     * @param maxSizeKb 可选：限制压缩后的大小，单位KB
     * @param quality 可选：压缩质量，默认100
     * @return 压缩后的ByteArray，如果失败返回null
     */
    fun compressFile(filePath: String, maxSizeKb: Int? = null, quality: Int? = 100): ByteArray? {
        // A path that does not decode to a bitmap gives the documented null result.
        val bitmap = android.graphics.BitmapFactory.decodeFile(File(filePath).absolutePath) ?: return null
        
        val stream = java.io.ByteArrayOutputStream()
        var currentQuality = quality ?: 100
        
        // Example with quality 100 and maxSizeKb 200: encodes at 100, 95, 90 and so on, and stops
        // at the first result of at most 204800 bytes. It also stops after the attempt at quality
        // 5, because the counter then reaches 0, so the result can still be over the limit.
        do {
            // Clears the previous attempt so that the returned bytes hold only the last encoding.
            stream.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, currentQuality, stream)
            currentQuality -= 5
        } while (maxSizeKb != null && stream.size() > maxSizeKb * 1024 && currentQuality > 0)
        
        // The bitmap was decoded here, so it is recycled once encoding is done.
        bitmap.recycle()
        return stream.toByteArray()
    }

    /**
     * 压缩Base64图片
     * @param base64 Base64字符串
     * @param maxSizeKb 可选：限制压缩后的大小，单位KB
     * @param quality 可选：压缩质量，默认100
     * @return 压缩后的ByteArray，如果失败返回空数组
     */
    fun compressBase64(base64: String, maxSizeKb: Int?, quality: Int?): ByteArray {
        return try {
            // Drops everything up to the first comma, such as a data-URI header, and decodes only
            // the payload.
            val pureBase64 = if (base64.contains(",")) base64.substringAfter(",") else base64
            val decodedBytes = android.util.Base64.decode(pureBase64, android.util.Base64.DEFAULT)
            // Bytes that are not an image give an empty array. Malformed Base64 throws and is
            // caught below, which also gives an empty array.
            val bitmap = android.graphics.BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size) 
                ?: return ByteArray(0)
            
            val stream = java.io.ByteArrayOutputStream()
            var currentQuality = quality ?: 100
            
            do {
                stream.reset()
                bitmap.compress(Bitmap.CompressFormat.JPEG, currentQuality, stream)
                currentQuality -= 5
            } while (maxSizeKb != null && stream.size() > maxSizeKb * 1024 && currentQuality > 0)
            
            bitmap.recycle()
            stream.toByteArray()
        } catch (e: Exception) {
            ByteArray(0)
        }
    }

    /**
     * 压缩Bitmap图片
     * @param bitmap 原始Bitmap
     * @param maxSizeKb 可选：限制压缩后的大小，单位KB
     * @param quality 可选：压缩质量，默认100
     * @return 压缩后的ByteArray，如果失败返回空数组
     */
    fun compressBitmap(bitmap: Bitmap, maxSizeKb: Int?, quality: Int?): ByteArray {
        return try {
            // A recycled bitmap cannot be encoded, so this returns an empty array at once.
            if (bitmap.isRecycled) {
                return ByteArray(0)
            }
            
            val stream = java.io.ByteArrayOutputStream()
            var currentQuality = quality ?: 100
            
            do {
                stream.reset()
                bitmap.compress(Bitmap.CompressFormat.JPEG, currentQuality, stream)
                currentQuality -= 5
            } while (maxSizeKb != null && stream.size() > maxSizeKb * 1024 && currentQuality > 0)
            
            // The bitmap belongs to the caller, so unlike the other two methods it is not recycled
            // here.
            stream.toByteArray()
        } catch (e: Exception) {
            ByteArray(0)
        }
    }
}
