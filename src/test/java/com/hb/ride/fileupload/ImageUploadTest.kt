/*
 * Checks image upload, URL refresh and the image cache end to end against a local upload gateway
 * that a JUnit class rule starts before the app reads its setting. Each test writes JPEG files
 * into the app's cache folder and uploads them through ImageUploadManager or UploadRequestBuilder.
 * It then blocks on a latch until the batch listener answers, and fetches the returned URLs over
 * plain HTTP to check what the gateway serves. The gateway's fallback switches and the upload
 * config's path are shared by every test in the class, so tests that turn on a fallback turn it
 * off again in a finally block. Tracker events are compared only from a count taken just before
 * the step under test.
 */
package com.hb.ride.fileupload

import android.app.Application
import android.graphics.Bitmap
import android.util.Base64
import com.cytavel.hiubt.UbtTracker
import com.hb.ride.fileupload.bean.BizLineType
import com.hb.ride.fileupload.bean.ImageInfo
import com.hb.ride.fileupload.bean.ImageUrlInfo
import com.hb.ride.fileupload.listener.ImageListListener
import com.hb.ride.fileupload.listener.UrlListener
import com.hb.ride.imagecache.ImageCache
import com.hb.ride.imagecache.LoadSource
import com.hb.ride.uploadserver.UploadGateway
import com.hb.saas.smartev.setup.startup.AppStartupHelper
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Upload, URL refresh and image cache as the app sets them up at start (AppStartupHelper.init), against the local
 * upload gateway (stubs/upload-server) that the setting upload.gateway.url points at.
 */
@RunWith(RobolectricTestRunner::class)
class ImageUploadTest {

    /**
     * As a class rule the gateway starts once before the first test and stays up for all of them,
     * so a fallback switch set on its server carries over to later tests unless it is reset.
     */
    companion object {
        /** The app reads the upload gateway setting at start: it points at the local stand-in. */
        @ClassRule
        @JvmField
        val gateway = UploadGateway()
    }

    /**
     * Robolectric's application for the current test; its cache folder holds every image the tests
     * write.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Writes a 64 by 48 JPEG of random pixels. The seed defaults to the name's hash, so one name
     * always gives the same image and each file carries real picture data.
     */
    private fun jpegFile(name: String, seed: Int = name.hashCode()): File {
        val image = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
        val random = java.util.Random(seed.toLong())
        for (x in 0 until 64) for (y in 0 until 48) image.setRGB(x, y, random.nextInt())
        return File(app.cacheDir, name).apply { ImageIO.write(image, "jpg", this) }
    }

    /**
     * Returns the status with the body. For a status of 400 and up the error stream is read
     * instead, and a missing stream gives an empty array, so a 403 or 404 comes back as data
     * rather than as an exception.
     */
    private fun get(url: String): Pair<Int, ByteArray> {
        val c = URL(url).openConnection() as HttpURLConnection
        return c.responseCode to ((if (c.responseCode < 400) c.inputStream else c.errorStream)?.readBytes() ?: ByteArray(0))
    }

    /** Runs one batch and checks that its listener is told exactly once. */
    private fun await(start: (ImageListListener) -> Unit): List<ImageInfo> {
        // The listener may be called on another thread, so the result crosses back through the
        // latch and a counter. An onError call throws, which fails the test directly or leaves the
        // latch closed until the 20 second wait fails.
        val latch = CountDownLatch(1)
        val calls = AtomicInteger()
        var result: List<ImageInfo>? = null
        start(object : ImageListListener {
            override fun onSuccess(imageInfoList: List<ImageInfo>?) {
                calls.incrementAndGet(); result = imageInfoList; latch.countDown()
            }

            override fun onError(errCode: Int, errMsg: String?) = throw AssertionError("onError $errCode $errMsg")
        })
        assertTrue(latch.await(20, TimeUnit.SECONDS))
        // The short pause gives a late second callback time to arrive before the count is checked.
        Thread.sleep(100)
        assertEquals(1, calls.get())
        return result!!
    }

    /**
     * Uploads the paths with the other arguments fixed and waits for the single answer; a null
     * expiry or bucket choice leaves those to the manager's defaults.
     */
    private fun upload(paths: List<String>, expireTime: Long? = null, useOhoBucket: Boolean? = null) = await {
        ImageUploadManager.uploadImages(paths, 3, false, expireTime, listener = it, useOhoBucket = useOhoBucket)
    }

    @Test
    fun uploadedImagesAreServedAndAMissingFileKeepsItsErrorCode() {
        // The manager's config must already hold the gateway's URL, which shows the app read the
        // setting at start.
        assertEquals(gateway.server.gatewayUrl, ImageUploadManager.getUploadConfig()!!.path)
        // Event count before the batch, so only this batch's events are checked below.
        val before = UbtTracker.getInstance().trackedEvents.size
        val files = (1..5).map { jpegFile("photo$it.jpg") }
        val bytes = files.map { it.readBytes() }
        // Five real files plus one path that was never written, six entries in all.
        val infos = upload(files.map { it.path } + File(app.cacheDir, "gone.jpg").path)

        // The missing file does not fail the batch: it comes back as its own entry, in input
        // order, beside the five good ones.
        assertEquals(6, infos.size)
        infos.take(5).forEachIndexed { i, info ->
            assertEquals(0, info.errorCode)
            // no bucket asked for: the gateway's default one
            assertTrue(info.originUrl!!.contains("/easybike-image/"))
            // The origin URL must serve the exact uploaded bytes, and the thumbnail URL must serve
            // an image that decodes.
            assertArrayEquals(bytes[i], get(info.originUrl!!).second)
            val thumbnail = get(info.thumbnailUrl!!)
            assertEquals(200, thumbnail.first)
            assertNotNull(ImageIO.read(thumbnail.second.inputStream()))
            // A successful upload deletes the local source file.
            assertFalse(files[i].exists())
        }
        // The missing file gets code -1, its message and no URL.
        assertEquals(-1, infos[5].errorCode)
        assertEquals("文件不存在", infos[5].errorMsg)
        assertNull(infos[5].originUrl)

        // All events since the count are in the oho category. There is one start for the batch and
        // an upload URL for each of the six paths, the missing one included. There is an OSS
        // success for each of the five real files and one failure carrying the missing file's code
        // and message.
        val events = UbtTracker.getInstance().trackedEvents.drop(before)
        assertTrue(events.all { it.category == "oho" })
        val names = events.map { it.eventId }
        assertEquals(1, names.count { it == "ride_network_image_start_upload" })
        assertEquals(6, names.count { it == "ride_network_image_get_upload_url_success" })
        assertEquals(5, names.count { it == "ride_network_image_upload_oss_success" })
        val failure = events.single { it.eventId == "ride_network_image_upload_oss_failure" }
        assertEquals(mapOf("errorCode" to "-1", "errorMsg" to "文件不存在"), failure.businessInfo)
    }

    @Test
    fun builderChecksItsInputAndPicksBucketAndExpiry() {
        // Input checks report before upload() returns, which is why this list can be read straight
        // after the calls.
        val errors = mutableListOf<Pair<Int, String?>>()
        val listener = object : ImageListListener {
            override fun onSuccess(imageInfoList: List<ImageInfo>?) = throw AssertionError()
            override fun onError(errCode: Int, errMsg: String?) { errors += errCode to errMsg }
        }
        // A real file with a listener but no biz line type set; expected to give -1001.
        UploadRequestBuilder().setFilePaths(listOf(jpegFile("a.jpg").path)).setListener(listener).upload()
        // A biz line is set, but there are only blank paths and an empty base64 entry; expected to
        // give -1002.
        UploadRequestBuilder().setFilePaths(listOf(" ", "")).setImageBase64(listOf("")).setListener(listener)
            .setBizLineType(BizLineType.OHO).upload()
        assertEquals(listOf(-1001, -1002), errors.map { it.first })

        // Uploads one path on the OHO line with the given permanence and returns its single entry.
        fun build(permanently: Boolean, path: String) = await {
            UploadRequestBuilder().setFilePaths(listOf(path)).setBizLineType(BizLineType.OHO)
                .setPermanently(permanently).setListener(it).upload()
        }.single()
        // A permanent upload goes to the public OHO bucket, and its URL has no Expires parameter.
        val public = build(true, jpegFile("b.jpg").path)
        assertTrue(public.originUrl!!.contains("/ridemobile-oho-pub/"))
        assertFalse(public.originUrl!!.contains("Expires"))
        // A non-permanent upload goes to the private OHO bucket with a signed expiry.
        val private = build(false, jpegFile("c.jpg").path)
        assertTrue(private.originUrl!!.contains("/ridemobile-oho/"))
        // no expiry given: 15 days from now
        val expires = private.originUrl!!.substringAfter("Expires=").toLong()
        // Expires is in seconds: now plus 15 × 24 × 3600 = 1,296,000 s, with 60 s of slack for the
        // time the upload took.
        assertEquals((System.currentTimeMillis() / 1000 + 15 * 24 * 3600).toDouble(), expires.toDouble(), 60.0)

        // the gateway refuses an empty image: its status and its answer come back
        val empty = build(false, File(app.cacheDir, "empty.jpg").apply { writeBytes(ByteArray(0)) }.path)
        // The gateway's HTTP status becomes the entry's error code, and its response body becomes
        // the message.
        assertEquals(400, empty.errorCode)
        assertTrue(empty.errorMsg, empty.errorMsg!!.startsWith("empty body for /oss/ridemobile-oho/"))
    }

    @Test
    fun aBatchWithNoImageEntryIsAnsweredWithAnError() {
        // A blocking queue carries codes reported from other threads, and each poll waits up to 20
        // s.
        val errors = LinkedBlockingQueue<Int>()
        val listener = object : ImageListListener {
            override fun onSuccess(imageInfoList: List<ImageInfo>?) = throw AssertionError()
            override fun onError(errCode: Int, errMsg: String?) { errors += errCode }
        }
        // Only empty paths, so there is no image to send.
        ImageUploadManager.uploadImages(listOf("", ""), 3, expireTime = null, listener = listener)
        // A recycled bitmap cannot be encoded, so this request has no usable image either.
        val recycled = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { recycle() }
        ImageUploadManager.uploadImageWithParams(UploadImageParams(null, listOf(""), listOf(recycled), listener = listener, useOhoBucket = null))
        // Both requests end with -1002; since the codes are equal, their order of arrival does not
        // matter.
        assertEquals(-1002, errors.poll(20, TimeUnit.SECONDS))
        assertEquals(-1002, errors.poll(20, TimeUnit.SECONDS))
    }

    @Test
    fun withServerFallbackTheImageGoesThroughTheGateway() {
        val bytes = jpegFile("s.jpg").readBytes()
        // With server fallback on, the image passes through the gateway. The finally block
        // switches the fallback off again so later tests in the class take the normal route.
        gateway.server.setServerFallback(true)
        val info = try {
            await {
                // The base64 entry keeps its data URI prefix. The KRATOS line picks the
                // starwar-common bucket, and quality 30 appears in the thumbnail URL.
                UploadRequestBuilder().setImageBase64(listOf("data:image/jpeg;base64," + Base64.encodeToString(bytes, Base64.DEFAULT)))
                    .setBizLineType(BizLineType.KRATOS).setQuality(30).setListener(it).upload()
            }.single()
        } finally {
            gateway.server.setServerFallback(false)
        }
        assertEquals(0, info.errorCode)
        assertTrue(info.originUrl!!.contains("/starwar-common/"))
        // The origin matches the file byte for byte, so the quality setting shows only in the
        // thumbnail.
        assertArrayEquals(bytes, get(info.originUrl!!).second)
        assertTrue(info.thumbnailUrl!!.endsWith("quality,q_30"))
        assertEquals(200, get(info.thumbnailUrl!!).first)
    }

    @Test
    fun withDefaultFallbackNothingIsSentAndTheUrlServesTheGatewaysImage() {
        // With default fallback the upload sends nothing, and the URL serves an image the gateway
        // holds, one pixel wide, instead of the 64 pixel file.
        gateway.server.setDefaultFallback(true)
        val info = try {
            upload(listOf(jpegFile("d.jpg").path)).single()
        } finally {
            gateway.server.setDefaultFallback(false)
        }
        assertEquals(0, info.errorCode)
        assertEquals(1, ImageIO.read(get(info.originUrl!!).second.inputStream()).width)
    }

    /**
     * Returns the ImageUrlInfo on success or a code and message pair on error, so a test can
     * compare either with one call.
     */
    private fun refresh(url: String): Any {
        val latch = CountDownLatch(1)
        var result: Any? = null
        ImageUploadManager.fetchUploadInfoAsync(url, object : UrlListener {
            override fun onSuccess(imageInfo: ImageUrlInfo?) { result = imageInfo; latch.countDown() }
            override fun onError(errCode: Int, errMsg: String?) { result = errCode to errMsg; latch.countDown() }
        })
        assertTrue(latch.await(20, TimeUnit.SECONDS))
        return result!!
    }

    @Test
    fun refreshGivesAFreshUrlThatIsServed() {
        val file = jpegFile("r.jpg")
        val bytes = file.readBytes()
        // useOhoBucket puts an upload that has no biz line into the private OHO bucket.
        val origin = upload(listOf(file.path), useOhoBucket = true).single().originUrl!!
        assertTrue(origin.contains("/ridemobile-oho/"))
        // The refresh keeps the origin URL and adds a newly signed one.
        val info = refresh(origin) as ImageUrlInfo
        assertEquals(origin, info.originUrl)
        // the refresh asks for one minute
        assertEquals((System.currentTimeMillis() / 1000 + 60).toDouble(), info.newUrl!!.substringAfter("Expires=").toDouble(), 5.0)
        assertArrayEquals(bytes, get(info.newUrl!!).second)
    }

    @Test
    fun aGatewayThatCannotBeUsedGivesItsErrorCodes() {
        // The config object is shared, so setting its path redirects every later gateway call the
        // manager makes.
        val config = ImageUploadManager.getUploadConfig()!!
        // a gateway path the server does not serve: the HTTP status, and a failed refresh
        config.path = gateway.server.gatewayUrl.replace("/gateway", "/nothing")
        // For a gateway path the server does not know, the upload entry carries the 404 and the
        // refresh reports -1 with its message.
        assertEquals(404, upload(listOf(jpegFile("e.jpg").path)).single().errorCode)
        assertEquals(-1 to "刷新失败", refresh("http://127.0.0.1/a.jpg"))
        // not http: no request at all, and the refresh fails
        config.path = "ftp://127.0.0.1/gateway"
        // A gateway that is not HTTP gives -4 without any request being made.
        assertEquals(-4, upload(listOf(jpegFile("f.jpg").path)).single().errorCode)
        assertEquals(-1 to "刷新失败", refresh("http://127.0.0.1/a.jpg"))
        // nothing answers: the refresh gives null, and an expired image fails to load
        config.path = "http://127.0.0.1:1/gateway"
        // Port 1 on loopback has no listener, so the suspending refresh returns null rather than
        // an error pair.
        assertNull(runBlocking { ImageUploadManager.fetchUploadInfo("http://127.0.0.1/a.jpg") })
        // Expires=1 is long past, so the cache tries a refresh before loading; with no gateway it
        // ends with ERROR and its refresh-failure message.
        val expired = runBlocking { ImageCache.loadImage("http://127.0.0.1:1/a.jpg?Expires=1") }
        assertEquals(LoadSource.ERROR to "URL刷新失败", expired.source to expired.error)
    }

    @Test
    fun imagesOfTheSameFileNameInOtherFoldersAreCachedApart() = runBlocking {
        // Binds loopback on port 0 so the system picks a free port. The handler answers every
        // request with its own path, so each body shows which URL was fetched.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            val bytes = ex.requestURI.path.toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        try {
            for (folder in listOf("a", "b")) {
                // The same file name sits in folders a and b; if the cache keyed by name alone,
                // the second load would return the first folder's body.
                val result = ImageCache.loadImage("http://127.0.0.1:${server.address.port}/$folder/same.jpg")
                assertEquals("/$folder/same.jpg", String(result.bytes!!))
            }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun cachedImagesComeFromNetworkThenMemoryThenDisk() = runBlocking {
        val file = jpegFile("cache.jpg")
        val bytes = file.readBytes()
        // Uploads first, then counts events, so only the loads' exposure events are compared.
        val info = upload(listOf(file.path)).single()
        val before = UbtTracker.getInstance().trackedEvents.size

        // The first load comes from the network and the second from the memory cache, both with
        // the uploaded bytes.
        for (source in listOf(LoadSource.NETWORK, LoadSource.MEMORY_CACHE)) {
            val result = ImageCache.loadImage(info.originUrl!!)
            assertEquals(source, result.source)
            assertArrayEquals(bytes, result.bytes)
        }
        // thumbnail: another quality, so another entry
        assertEquals(LoadSource.NETWORK, ImageCache.loadImage(info.thumbnailUrl!!).source)
        // the next start of the app: memory is gone, the disk stays
        ImageCache.release()
        // Release and then init again, as at the next app start: memory is emptied, but the disk
        // cache survives and answers the next load.
        AppStartupHelper.init(app)
        val fromDisk = ImageCache.loadImage(info.originUrl!!)
        assertEquals(LoadSource.DISK_CACHE, fromDisk.source)
        assertArrayEquals(bytes, fromDisk.bytes)

        // Each load emits an exposure event named for where the image came from, with the source
        // in its business info; the preview-all event is left out.
        val sources = UbtTracker.getInstance().trackedEvents.drop(before)
            .filter { it.eventId.startsWith("triggerExpose_image_") && it.eventId != "triggerExpose_image_preview_all" }
            .map { it.eventId.removePrefix("triggerExpose_image_") to it.businessInfo["source"] }
        assertEquals(listOf("fetch_remote" to "NETWORK", "local_cache" to "MEMORY_CACHE", "fetch_remote" to "NETWORK",
            "local_cache" to "DISK_CACHE"), sources)

        // A URL without an image extension is not loaded at all.
        assertEquals(LoadSource.NO_IMAGE, ImageCache.loadImage("http://127.0.0.1/page.html").source)
        // A file the gateway does not hold gives ERROR.
        assertEquals(LoadSource.ERROR, ImageCache.loadImage(info.originUrl!!.replace(".jpg", "0.jpg")).source)
    }

    @Test
    fun anExpiredUrlIsRefreshedBeforeItIsFetched() = runBlocking {
        val file = jpegFile("old.jpg")
        val bytes = file.readBytes()
        // expireTime is in milliseconds; ten minutes in the past gives a URL that is already
        // expired.
        val origin = upload(listOf(file.path), expireTime = System.currentTimeMillis() - 600_000).single().originUrl!!
        // Fetched directly, the expired URL is refused with 403.
        assertEquals(403, get(origin).first)
        // The cache sees the past Expires, refreshes the URL and then fetches over the network.
        val result = ImageCache.loadImage(origin)
        assertEquals(LoadSource.NETWORK, result.source)
        assertArrayEquals(bytes, result.bytes)
    }
}
