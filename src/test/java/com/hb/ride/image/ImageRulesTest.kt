/*
 * Checks the helpers that the upload and cache code builds on, each test calling one helper
 * directly with chosen inputs. Reports are observed through an UploadRequest whose callback
 * records event names, and the URL helpers are fed hand-made URLs. Compression runs on a generated
 * image with Robolectric's native graphics, so real encoding and decoding take place.
 */
package com.hb.ride.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.cytavel.bundlelibrary.coroutine.CoroutineSupport
import com.hb.ride.fileupload.request.UploadCallback
import com.hb.ride.fileupload.request.UploadRequest
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The rules the upload and cache jobs rest on: report buckets, URL utilities, compression, the batch scope. */
@RunWith(RobolectricTestRunner::class)
class ImageRulesTest {

    @Test
    fun slowReportsGoToTheOneBucketTheyReach() {
        val names = mutableListOf<String>()
        val request = UploadRequest().apply {
            callback = object : UploadCallback {
                // Records every event the reporter emits, with the shared prefix removed.
                override fun onUploaded(eventName: String, from: String, props: HashMap<String, String>) {
                    names += eventName.removePrefix("ride_network_image_")
                }
            }
        }
        // Every report emits a success event, and a slow one adds exactly one bucket event, the
        // highest it reached. 500 ms is not slow and 501 is over 500 ms. 1000 lands in 1 s, 2999
        // in 2 s and 3000 in 3 s.
        listOf(500L, 501, 1000, 2999, 3000).forEach { ImageReporter.reportGetUploadUrlSuccess(request, "u", "o", it) }
        assertEquals(listOf("get_upload_url_success", "get_upload_url_success", "get_upload_url_beyond500ms",
            "get_upload_url_success", "get_upload_url_beyond1s", "get_upload_url_success", "get_upload_url_beyond2s",
            "get_upload_url_success", "get_upload_url_beyond3s"), names)
        names.clear()
        // OSS uploads use 2, 5 and 10 second buckets: 2000 adds nothing, 2001 goes over 2 s, and
        // 5000 and 10000 land in their own buckets.
        listOf(2000L, 2001, 5000, 10000).forEach { ImageReporter.reportOssUploadSuccess(request, it) }
        assertEquals(listOf("upload_oss_success", "upload_oss_success", "upload_oss_beyond2s", "upload_oss_success",
            "upload_oss_beyond5s", "upload_oss_success", "upload_oss_beyond10s"), names)
    }

    @Test
    fun urlUtilitiesReadExtensionExpiryNameAndQuality() {
        // The extension check ignores case and the query, and needs the extension at the end of
        // the path.
        assertTrue(ImageUrls.isImageUrl("http://h/a.PNG?x=1"))
        assertTrue(ImageUrls.isImageUrl("http://h/a.jpeg"))
        assertFalse(ImageUrls.isImageUrl("http://h/a.jpg/page"))
        assertFalse(ImageUrls.isImageUrl(null))

        val now = System.currentTimeMillis() / 1000
        // Expiry allows some grace: 100 s past still counts as valid, while 130 s past is expired.
        // A non-numeric or missing Expires never counts as expired.
        assertFalse(ImageUrls.isUrlExpired("http://h/a.jpg?Expires=${now - 100}"))
        assertTrue(ImageUrls.isUrlExpired("http://h/a.jpg?Expires=${now - 130}"))
        assertFalse(ImageUrls.isUrlExpired("http://h/a.jpg?Expires=soon"))
        assertFalse(ImageUrls.isUrlExpired("http://h/a.jpg"))

        // The name is the last path segment without the query, and empty when the URL has no path.
        assertEquals("c.jpg", ImageUrls.getUrlFileName("http://h/a/b/c.jpg?Expires=1"))
        assertEquals("", ImageUrls.getUrlFileName("http://h"))

        // Quality is read from x-oss-process as q_ or quality_, whether or not the value is
        // URL-encoded and in any case, and 75.5 rounds to 76. Outside x-oss-process the result is
        // 0.
        assertEquals(75, ImageUrls.getImageQuality("http://h/a.jpg?x-oss-process=image/resize,w_10/quality,q_75"))
        assertEquals(60, ImageUrls.getImageQuality("http://h/a.jpg?x-oss-process=image/quality,quality_60"))
        assertEquals(80, ImageUrls.getImageQuality("http://h/a.jpg?x-oss-process=image%2Fquality%2Cq_80"))
        assertEquals(76, ImageUrls.getImageQuality("http://h/a.jpg?x-oss-process=image/quality,Q_75.5"))
        assertEquals(0, ImageUrls.getImageQuality("http://h/a.jpg?quality,q_75"))

        assertTrue(ImageUrls.containsOssHost("https://image-cdn.example/a.jpg"))
        assertFalse(ImageUrls.containsOssHost("https://h5.example/a.jpg"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun compressionStepsQualityDownToTheSizeLimit() {
        // A gradient with small noise gives compression detail to trade away; the PNG is then sent
        // as a data URI.
        val image = BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB)
        val random = java.util.Random(7)
        for (x in 0 until 160) for (y in 0 until 120) image.setRGB(x, y, (x * 1000 + y * 50) xor random.nextInt(0x202020))
        val png = java.io.ByteArrayOutputStream().apply { ImageIO.write(image, "png", this) }.toByteArray()
        val base64 = "data:image/png;base64," + Base64.encodeToString(png, Base64.DEFAULT)

        val full = ImageCompressor.compressBase64(base64, null, null)
        // The limit is a third of the unlimited size in KB. For example, 30,000 bytes gives 29 KB,
        // then 9 KB, so the result must fit in 1 to 9,216 bytes.
        val limitKb = full.size / 1024 / 3
        val limited = ImageCompressor.compressBase64(base64, limitKb, null)
        assertTrue("${limited.size} of ${full.size}", limited.size in 1..limitKb * 1024)
        // The width stays 160, so the size limit is met by lowering quality, not by scaling.
        assertEquals(160, BitmapFactory.decodeByteArray(limited, 0, limited.size).width)
        assertEquals(0xD8.toByte(), limited[1]) // JPEG
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg").apply { ImageIO.write(image, "jpg", this) }
        // A JPEG file on disk is held to the same limit; a missing file gives null instead.
        val fromFile = ImageCompressor.compressFile(file.path, limitKb)!!
        assertTrue("${fromFile.size}", fromFile.size in 1..limitKb * 1024)
        assertEquals(0xD8.toByte(), fromFile[1])
        assertEquals(null, ImageCompressor.compressFile(file.path + ".gone"))

        // Undecodable base64 and a recycled bitmap both give an empty array rather than an
        // exception.
        assertEquals(0, ImageCompressor.compressBase64("not an image", null, null).size)
        val recycled = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { recycle() }
        assertEquals(0, ImageCompressor.compressBitmap(recycled, null, null).size)
    }

    @Test
    fun theBatchScopeRunsItsChildrenOneAtATime() = runBlocking {
        // a batch's children count their completions in a shared var: none may be lost
        val scope = CoroutineSupport()
        // A plain var with no locking: 20 children times 200,000 increments reach 4,000,000 only
        // if no two increments ever run at once.
        var count = 0
        (1..20).map { scope.launch { repeat(200_000) { count++ } } }.joinAll()
        assertEquals(4_000_000, count)
    }
}
