/*
 * Prints a walk-through of the upload flow against the local gateway. Two generated JPEGs and one
 * missing path are uploaded in one batch, and the first returned origin URL is refreshed. That URL
 * is then loaded twice through the image cache, and every tracked event is listed. Each
 * asynchronous step blocks on its own latch for up to 20 s before the next one starts.
 */
package com.hb.ride.run

import com.cytavel.hiubt.UbtTracker
import com.hb.ride.fileupload.ImageUploadManager
import com.hb.ride.fileupload.bean.ImageInfo
import com.hb.ride.fileupload.bean.ImageUrlInfo
import com.hb.ride.fileupload.listener.ImageListListener
import com.hb.ride.fileupload.listener.UrlListener
import com.hb.ride.imagecache.ImageCache
import com.hb.ride.uploadserver.UploadGateway
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the upload gateway stand-in, then the app pointed at it (-Dupload.gateway.url), and uploads two images and
 * a missing file, refreshes a URL and loads an image three times through the cache, printing what comes back and
 * the events the tracker got. Run: mvn -B test -Dtest=UploadRun
 */
@RunWith(RobolectricTestRunner::class)
class UploadRun {

    companion object {
        /** The app reads the upload gateway setting at start: it points at the local stand-in. */
        @ClassRule
        @JvmField
        val gateway = UploadGateway()
    }

    @Test
    fun run() = runBlocking {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        // Two base colors, each written as a JPEG named by its index in the cache folder.
        val files = listOf(Color(0x3366cc), Color(0xcc6633)).mapIndexed { i, c -> c.jpeg(File(dir, "photo$i.jpg")).path }
        val done = CountDownLatch(1)
        var infos: List<ImageInfo>? = null
        println("== uploadImages to ${ImageUploadManager.getUploadConfig()?.path}")
        ImageUploadManager.uploadImages(files + File(dir, "missing.jpg").path, 1, false, null, listener = object : ImageListListener {
            override fun onSuccess(imageInfoList: List<ImageInfo>?) { infos = imageInfoList; done.countDown() }
            // An error only releases the latch, which leaves infos null.
            override fun onError(errCode: Int, errMsg: String?) = done.countDown()
        })
        done.await(20, TimeUnit.SECONDS)
        infos?.forEach { println("   ${it.filePath}: errorCode=${it.errorCode} ${it.errorMsg ?: ""}\n     origin=${it.originUrl}\n     thumbnail=${it.thumbnailUrl}") }
        // The first entry comes from a real file, so its origin URL is set.
        val url = infos!!.first().originUrl!!

        val refreshed = CountDownLatch(1)
        ImageUploadManager.fetchUploadInfoAsync(url, object : UrlListener {
            override fun onSuccess(imageInfo: ImageUrlInfo?) { println("== refreshed: ${imageInfo?.newUrl}"); refreshed.countDown() }
            override fun onError(errCode: Int, errMsg: String?) { println("== refresh failed $errCode $errMsg"); refreshed.countDown() }
        })
        refreshed.await(20, TimeUnit.SECONDS)

        // The same URL is loaded twice: the first load is expected from the network, the second
        // from memory.
        repeat(2) { ImageCache.loadImage(url).let { println("== loadImage: ${it.source} ${it.bytes?.size} bytes ${it.error ?: ""}") } }
        println("== tracked events")
        UbtTracker.getInstance().trackedEvents.forEach { println("   $it") }
    }

    private class Color(val rgb: Int) {
        fun jpeg(file: File) = file.apply {
            val image = BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB)
            // Adds x to the low byte and y to the next one, so the pixels vary across the image
            // around the base color.
            for (x in 0 until 120) for (y in 0 until 80) image.setRGB(x, y, rgb + x + y * 256)
            ImageIO.write(image, "jpg", this)
        }
    }
}
