/*
 * Serves image bytes by URL through a cache with two levels: first an in-memory LRU bounded by
 * total bytes, then files in an app cache subfolder, then an OkHttp download. initialize must run
 * first. It stores the config and the application context, builds the memory cache and prepares
 * the disk folder on an IO coroutine. loadImage repeats that preparation itself while ready is
 * false. Disk reads, writes and cleanup all go through one shared lock. Setup also deletes files
 * past their valid age and trims the folder, oldest first, when it is over its size limit.
 */
package com.hb.ride.imagecache

import android.content.Context
import android.util.LruCache
import com.hb.ride.fileupload.ImageUploadManager
import com.hb.ride.image.ImageReporter
import com.hb.ride.image.ImageUrls
import java.io.File
import java.lang.ref.WeakReference
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object ImageCache {

    private const val CACHE_DIR_NAME = "two_wheel_image_cache"

    private var contextRef: WeakReference<Context>? = null
    private var cacheDir: File? = null
    private var memoryCache: LruCache<String, ByteArray>? = null
    private val okHttpClient by lazy { OkHttpClient.Builder().build() }
    private val lock = Any()
    /**
     * Becomes true once initDiskCache has created the folder and scanned its size. loadImage
     * reruns setup while it is false, and release sets it back.
     */
    private var ready = false
    /**
     * Total bytes of files under cacheDir. scanCacheSize recomputes it, evictExpiredFiles lowers
     * it, and trimToSizeLimit reads it to decide how much to free.
     */
    private var cacheSize = 0L
    private var config: ImageCacheConfig? = null
    private var started = false
    private var initializingDisk = false

    fun initialize(config: ImageCacheConfig) {
        this.config = config
        started = true
        contextRef = WeakReference(config.context.applicationContext)
        createMemoryCache(config.memoryCacheSize)

        // Setup touches the file system, so it runs off the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            initDiskCache()
        }
    }

    private fun createMemoryCache(size: Int) {
       // Entries are weighed by their byte length, so memoryCacheSize caps total bytes rather than
       // the number of images.
       memoryCache = object : LruCache<String, ByteArray>(size) {
           override fun sizeOf(key: String, value: ByteArray): Int = value.size
       }
    }

    private fun getContext(): Context? = contextRef?.get()

    @JvmName("obtainOkHttpClient") private fun getOkHttpClient(): OkHttpClient = okHttpClient

    private fun initDiskCache() {
        synchronized(lock) {
            if (!started) return
            // initializingDisk stops a second setup pass while one is running. The return inside try still
            // runs finally, so initializingDisk is always reset.
            if (initializingDisk) return
            initializingDisk = true
            try {
                val ctx = contextRef?.get() ?: return
                cacheDir = File(ctx.cacheDir, CACHE_DIR_NAME).apply {
                    if (!exists()) mkdirs()
                }
                scanCacheSize()
                // This coroutine waits on lock until setup leaves its synchronized block, so ready
                // is set before any old files are removed.
                CoroutineScope(Dispatchers.IO).launch {
                    evictExpiredFiles()
                    trimToSizeLimit()
                }
                ready = true
            } finally {
                initializingDisk = false
            }
        }
    }

    /**
     * Deletes files older than diskCacheValidTime and subtracts only the sizes of files actually
     * deleted. It runs before trimming, so the trim target counts only fresh files.
     */
    private fun evictExpiredFiles() {
        synchronized(lock) {
            val cfg = this.config ?: return
            val currentTime = System.currentTimeMillis()
            cacheDir?.listFiles()?.forEach { file ->
                if (currentTime - file.lastModified() > cfg.diskCacheValidTime) {
                    val size = file.length()
                    if (file.delete()) {
                        cacheSize -= size
                    }
                }
            }
        }
    }

    private fun trimToSizeLimit() {
        synchronized(lock) {
            val cfg = this.config ?: return
            val files = cacheDir?.listFiles() ?: return

            files.sortBy { it.lastModified() }

            // Oldest files go first until the cache is back to about 90% of its limit
            var freedSize = 0L
            // The result is the number of bytes to free. With a 100 MB limit and 120 MB cached,
            // 120 + 10 - 100 = 30 MB. Below 90 MB cached the value is negative, and the loop stops
            // on its first check.
            val targetSize = cacheSize + cfg.diskCacheSize / 10 - cfg.diskCacheSize

            for (file in files) {
                if (freedSize >= targetSize) break
                val size = file.length()
                if (file.delete()) {
                    freedSize += size
                }
            }

            // A rescan makes cacheSize match what is left, including files that failed to delete.
            scanCacheSize()
        }
    }

    /**
     * Sums file lengths under cacheDir, subfolders included. Every caller already holds lock.
     */
    private fun scanCacheSize() {
        cacheDir?.let { dir ->
            cacheSize = dir.walk()
                .filter { it.isFile }
                .map { it.length() }
                .sum()
        }
    }

    /**
     * Memory entries go at once on the calling thread, while the folder is deleted and rebuilt
     * later on an IO coroutine. The synchronized block in initDiskCache re-enters the same
     * monitor, and its mkdirs recreates the folder, with cacheSize rescanned to zero.
     */
    fun clear() {
        memoryCache?.evictAll()
        CoroutineScope(Dispatchers.IO).launch {
            synchronized(lock) {
                cacheDir?.deleteRecursively()
                initDiskCache()
            }
        }
    }

    /**
     * Leaves started as it is. A later initDiskCache therefore passes the started check but
     * returns at the missing context until initialize runs again.
     */
    fun release() {
        synchronized(lock) {
            contextRef?.clear()
            contextRef = null
            cacheDir = null
            cacheSize = 0
            memoryCache?.evictAll()
            memoryCache = null
            config = null
            ready = false
        }
    }

    suspend fun loadImage(url: String): ImageLoadResult = withContext(Dispatchers.IO) {
        // Runs disk setup synchronously on this IO thread when background setup has not finished.
        // Setup returns early if initialize was never called, and the check below reports that
        // case.
        if (!ready) initDiskCache()

        try {
            if (!started) {
                return@withContext ImageLoadResult(null, LoadSource.ERROR, "未调用初始化方法")
            }

            if (!ImageUrls.isImageUrl(url)) {
                return@withContext ImageLoadResult(null, LoadSource.NO_IMAGE, null)

            }

            var key = ImageUrls.getUrlFileName(url)

            if (key.isEmpty()) {
                return@withContext ImageLoadResult(null, LoadSource.ERROR, "url为空")
            }

            // The URL before its query names the image, so the same file name in another folder or on
            // another host, or at another quality, gets separate memory and disk entries.
            key = md5(url.substringBefore('?')) + "-" + ImageUrls.getImageQuality(url)

            ImageReporter.reportImagePreview(config?.imageLoadUbtDelegate, url)

            memoryCache?.get(key)?.let { cachedBytes ->
                ImageReporter.reportFetchImage(config?.imageLoadUbtDelegate, true, LoadSource.MEMORY_CACHE, url)
                return@withContext ImageLoadResult(cachedBytes, LoadSource.MEMORY_CACHE, null)
            }

            synchronized(lock) {
                val file = File(cacheDir, key)
                if (file.exists()) {
                    try {
                        val validTime = config?.diskCacheValidTime
                        // A file is fresh while its age is at most diskCacheValidTime. A stale
                        // file, or any file while config is null, is deleted and the load falls
                        // through to the network. Read errors are printed and also fall through.
                        if (validTime != null && System.currentTimeMillis() - file.lastModified() <= validTime) {
                            val diskBytes = file.readBytes()
                            memoryCache?.put(key, diskBytes)
                            ImageReporter.reportFetchImage(config?.imageLoadUbtDelegate, true, LoadSource.DISK_CACHE, url)
                            return@withContext ImageLoadResult(diskBytes, LoadSource.DISK_CACHE, null)
                        }
                        file.delete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // An expired URL is replaced through ImageUploadManager before fetching. key still
            // comes from the original URL, so the refreshed download is stored where later loads
            // of the old URL look for it.
            val newUrl: String = if (ImageUrls.isUrlExpired(url)) {
                val updateBean = ImageUploadManager.fetchUploadInfo(url) ?: return@withContext ImageLoadResult(null, LoadSource.ERROR, "URL刷新失败")
                updateBean.newUrl ?: return@withContext ImageLoadResult(null, LoadSource.ERROR, "新URL为空")
            } else url

            return@withContext try {
                val request = Request.Builder().url(newUrl).build()
                val response = getOkHttpClient().newCall(request).execute()
                // A failed status closes the response and reports its status code against the URL
                // actually requested.
                if (!response.isSuccessful) {
                    response.close()
                    ImageReporter.reportFetchRemoteFail(config?.imageLoadUbtDelegate, newUrl, response.code.toString())
                    return@withContext ImageLoadResult(null, LoadSource.ERROR, "网络请求失败: ${response.code}")
                }

                val bytes = response.body?.bytes() ?: return@withContext ImageLoadResult(null, LoadSource.ERROR, "响应体为空")

                // Disk is written before memory, and the new file's modification time starts its
                // validity window.
                writeCache(key, bytes)
                memoryCache?.put(key, bytes)
                ImageReporter.reportFetchImage(config?.imageLoadUbtDelegate, false, LoadSource.NETWORK, url)
                ImageLoadResult(bytes, LoadSource.NETWORK, null)
            } catch (e: Exception) {
                val crashLog = "Error: ${e.message}\n" +
                        "Type: ${e.javaClass.simpleName}\n" +
                        "Stack: ${e.stackTraceToString()}"
                ImageReporter.reportFetchRemoteFail(config?.imageLoadUbtDelegate, newUrl, crashLog)
                ImageLoadResult(null, LoadSource.ERROR, "网络异常: ${e.message}")
            }

        } catch (e: Exception) {
            ImageLoadResult(null, LoadSource.ERROR, "未知异常: ${e.message}")
        }
    }

    /**
     * Runs on Dispatchers.Default, so the callback is called on a background thread. onResult gets
     * only results that carry bytes; every other outcome reaches onError with the result's
     * message.
     */
    fun loadImage(url: String, callback: ImageLoadCallback) {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val result = loadImage(url)
                if (result.bytes != null) {
                    callback.onResult(result)
                } else {
                    callback.onError(result.error ?: "未知错误")
                }
            } catch (e: Exception) {
                callback.onError("加载异常: ${e.message}")
            }
        }
    }

    private suspend fun writeCache(key: String, bytes: ByteArray) {
        withContext(Dispatchers.IO) {
            synchronized(lock) {
                File(cacheDir, key).writeBytes(bytes)
            }
        }
    }

    /**
     * Returns the digest as 32 lowercase hex characters, two per byte, so a key holds only hex
     * digits plus the quality suffix.
     */
    private fun md5(url: String): String {
        val md = MessageDigest.getInstance("MD5")
        val bytes = md.digest(url.toByteArray(Charsets.UTF_8))
        return bytes.joinToString("") { "%02x".format(it) }
    }

}
