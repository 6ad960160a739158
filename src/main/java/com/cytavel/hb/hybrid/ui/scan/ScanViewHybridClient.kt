/*
 * Embeds a HelloScanView camera scanner in a hybrid page and links it to the H5 side through
 * HybridChannel. createView parses the JSON params, configures the view and binds it to the
 * activity. It then starts scanning after a short delay and hooks host lifecycle events.
 * updateView routes H5 commands through dispatchMethod, and the SDK listener callbacks turn scan
 * results, errors and torch changes into channel events. The instance keeps paused, lastScanTime
 * and snapshotCache across these calls, and release tears everything down and leaves the client
 * with no view.
 */
package com.cytavel.hb.hybrid.ui.scan

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.Log
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.gson.Gson
import com.hb.ride.fileupload.UploadRequestBuilder
import com.hb.ride.fileupload.listener.ImageListListener
import com.hb.ride.fileupload.bean.BizLineType
import com.hb.ride.fileupload.bean.ImageInfo
import com.cytavel.hb.hybrid.ui.scan.const.H2NMethod
import com.cytavel.hb.hybrid.ui.scan.const.N2HMethod
import com.cytavel.hb.hybrid.ui.scan.const.ScanSnapshot
import com.cytavel.hb.hybrid.ui.scan.const.ScanViewParams
import com.cytavel.hb.hybrid.ui.scan.util.ScanViewUtils
import com.cytavel.hb.web.hybridui.core.HybridChannel
import com.cytavel.hb.web.hybridui.core.HybridViewClient
import com.cytavel.helloscan.OnScanErrorListener
import com.cytavel.helloscan.ScanLightListener
import com.cytavel.helloscan.ScanPermissionListener
import com.cytavel.helloscan.ScanResultListener
import com.cytavel.helloscan.view.HelloScanView

import org.json.JSONObject

/**
 * 扫码组件
 */
class ScanViewHybridClient(private val channel: HybridChannel) : HybridViewClient, OnScanErrorListener,
    ScanLightListener, ScanResultListener, ScanPermissionListener {

    /**
     * Null when creation or binding failed, or after release; every use is null-safe, and
     * updateView ignores commands while it is null.
     */
    private var scanView: HelloScanView? = null
    private var lifecycleObserver: LifecycleObserver? = null
    private var lifecycle: Lifecycle? = null
    private var context: Context? = null
    private var permissionDialog: Dialog? = null

    // H5 侧开关：是否需要扫码截图图片
    private var needSnapshot: Boolean = false
    // 上一次扫码时间（毫秒时间戳）
    private var lastScanTime: Long = 0
    // H5 侧暂停扫码标记，为 true 时 onResume 不恢复扫码
    private var paused: Boolean = false

    private val tag = "HbScanViewHybridClient"

    fun getTag(): String = tag

    /**
     * release clears and nulls this, so a notifyViewLoaded still waiting to run is dropped.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private val gson = Gson()
    /**
     * createView replaces this with the H5 value; onScanResult uses 3000 ms whenever it is null.
     */
    private var scanIntervalMs : Long? = 3000

    /**
     * Holds only the most recently accepted result that came with a bitmap; each such result
     * overwrites it, and nothing clears it.
     */
    private var snapshotCache: ScanSnapshot = ScanSnapshot()
    /**
     * Vibration length in milliseconds for each accepted scan result.
     */
    private val vibrateDuration: Long = 200

    override fun createView(context: Context, lifecycle: Lifecycle?, data: String?): View? {
        this.context = context

        Log.d(tag, "createView: $data")

        // Null, blank or malformed data, or a null result from Gson, all fall back to default
        // ScanViewParams; for example, "" or "{bad" both give ScanViewParams().
        val params = try {
            if (data.isNullOrBlank()) {
                ScanViewParams()
            } else {
                gson.fromJson(data, ScanViewParams::class.java) ?: ScanViewParams()
            }
        } catch (e: Exception) {
            Log.w(tag, "Failed to parse data, using default values", e)
            ScanViewParams()
        }

        // -- 实例级缓存，方便后续使用
        needSnapshot = params.needSnapshot
        scanIntervalMs = params.scanCodeMiniTimeInterval

        Log.d(
            tag,
            "createView final params - autoLight：${params.autoLight}, needSnapshot: ${params.needSnapshot}, scanCodeMiniTimeInterval: ${params.scanCodeMiniTimeInterval}, openOcr: ${params.openOcr}, ocrDelayTime: ${params.ocrDelayTime}"
        )

        return try {
            val view = HelloScanView(context, null, 0)
            view.setAutoLight(params.autoLight)
            view.setOnScanSuccess(this)
            view.setOnScanError(this)
            view.setScanLightListener(this)
            view.setPermissionListener(this)
            // SDK sound and vibration are off; vibrate gives feedback only for results that pass
            // the interval check.
            view.setScanResultShowType(1)
            view.setDisableSoundAndVibration(true)

            // 设置截图开关
            if(params.needSnapshot){
                view.enableSnapshot()
            }

            // 设置 ocr 开关时间
            if (params.openOcr) {
                view.enableOcr(params.openOcr, params.ocrDelayTime)
            }

            // Assigned before binding so the failure branches below can clear it; the method
            // returns scanView, so any failure returns null.
            scanView = view

            // Safely get Activity from context
            val activity = ScanViewUtils.getActivity(context)
            if (activity != null) {
                try {
                    view.bindActivity(activity, null)
                    // 将 label 文本通过 SDK 推送
                    view.setLabelText(params.labelText)
                    // Scanning starts and H5 is told the view loaded only after 500 ms;
                    // notifyViewLoaded checks the activity again, because the activity may have
                    // closed during the delay.
                    handler?.postDelayed({ notifyViewLoaded(activity,this) }, 500)
                    // Uses the lifecycle argument; when it is null no observer is added, so the
                    // pause, resume and destroy handling below never runs and the host must call
                    // release itself.
                    lifecycle?.let { this.registerLifecycle(it) }
                } catch (e: Exception) {
                    Log.w(tag, "Failed to create scan view", e)
                    scanView = null
                }
            } else {
                Log.w(tag, "Failed to get activity from context")
                scanView = null
            }

            scanView
        } catch (e: Exception) {
            Log.e(tag, "Failed to create HelloScanView", e)
            // release also nulls the handler, so no delayed start is left queued after a failed
            // creation.
            release()
            null
        }
    }

    /**
     * 通知 H5 侧相机已加载完成
     */
    private fun notifyViewLoaded(activity: Activity,client: HybridViewClient){
        // Skips both starting the scan and the event when the activity is finishing or destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            scanView?.startScan()
            channel.sendEvent(client, N2HMethod.ON_SCAN_VIEW_LOADED.value, null)
        }
    }

    private fun registerLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle

        // Maps each host lifecycle event to an SDK call. ON_PAUSE stops scanning and closes the
        // camera, and ON_RESUME reopens it unless H5 paused. ON_DESTROY runs release, which also
        // removes this observer.
        lifecycleObserver = object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreate() {
                Log.d(tag, "OnLifecycleEvent ====> HbScanViewHybridClient onCreate")
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                Log.d(tag, "OnLifecycleEvent ====> HbScanViewHybridClient onStart")
                scanView?.start()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                Log.d(tag, "OnLifecycleEvent ====> HbScanViewHybridClient onResume")
                // A PAUSE_SCAN from H5 survives ON_RESUME; only RE_SCAN clears it. ON_PAUSE closed the
                // camera, so scanning resumes through restartScan, as after PAUSE_SCAN.
                if (!paused) {
                    scanView?.restartScan()
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                Log.d(tag, "OnLifecycleEvent ====> HbScanViewHybridClient onPause")
                scanView?.stopScan()
                scanView?.closeCamera()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                Log.d(tag, "OnLifecycleEvent ====> HbScanViewHybridClient onStop")
                scanView?.stop()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                Log.d(tag, "OnLifecycleEvent ====> HbScanViewHybridClient onDestroy")
                this@ScanViewHybridClient.release()
            }

        }

        // lifecycleObserver was assigned just above, so the !! cannot throw here.
        lifecycle.addObserver(lifecycleObserver!!)
    }

    /**
     * 通知手电筒状态变化
     */
    private fun toggleTorch() {
        // 切换手电筒
        scanView?.toggleLight()
        // 通知手电筒状态变化
        val json = JSONObject(
            mapOf(
                "isLightOn" to scanView?.isLightOn()
            )
        )
            .toString()

        // The state is read after toggleLight, so H5 receives the torch state that follows the
        // toggle.
        channel.sendEvent(this, N2HMethod.ON_TORCH_STATE_CHANGED.value, json)
    }

    /**
     * 相机暂停扫码
     */
    private fun pauseScanning() {
        // Uses the same stop-then-close sequence as ON_PAUSE, so scanning resumes through
        // restartScan in both cases.
        scanView?.stopScan()
        scanView?.closeCamera()
    }

    private fun resumeScanning() {
        scanView?.restartScan()
    }

    private fun uploadSnapshot() {
        // The bitmap and id are copied into locals before the upload, so the callbacks report the
        // id of the image that was actually sent, even if a new result replaces the cache
        // meanwhile.
        val type = BizLineType.OHO
        val bitmap = snapshotCache.bitmap
        val snapshotId = snapshotCache.snapshotId
        if (bitmap != null) {
            UploadRequestBuilder()
                .setBitmapList(listOf(bitmap))
                .setBizLineType(type)
                .setSource("scanSnapshot")
                .setListener(object : ImageListListener {
                    override fun onSuccess(imageInfoList: List<ImageInfo>?) {
                        if (!imageInfoList.isNullOrEmpty()) {
                            // Only one bitmap is sent, and only the last ImageInfo is reported; an
                            // empty or null list sends no event at all.
                            val imageInfo = imageInfoList.last()
                            channel.sendEvent(
                                this@ScanViewHybridClient,
                                N2HMethod.ON_SNAPSHOT_UPLOAD_FINISHED.value,
                                Gson().toJson(
                                    hashMapOf(
                                        "url" to imageInfo.originUrl,
                                        "thumbnail" to imageInfo.thumbnailUrl,
                                        "errorCode" to imageInfo.errorCode,
                                        "errorMsg" to imageInfo.errorMsg,
                                        "snapshotId" to snapshotId
                                    )
                                )
                            )
                        }
                    }

                    // A failure sends an empty payload, the same as when no snapshot is cached.
                    override fun onError(errorCode: Int, errorMsg: String?) {
                        channel.sendEvent(this@ScanViewHybridClient, N2HMethod.ON_SNAPSHOT_UPLOAD_FINISHED.value, "")
                    }

                }).upload()
        } else {
            channel.sendEvent(
                this@ScanViewHybridClient,
                N2HMethod.ON_SNAPSHOT_UPLOAD_FINISHED.value,
                ""
            )
        }

    }

    /**
     * 处理h5侧方法调用
     */
    private fun dispatchMethod(method: String, params: String) {
        // PAUSE_SCAN sets paused before closing the camera, so a later ON_RESUME does not restart
        // scanning; only RE_SCAN clears the flag again.
        when (method) {
            H2NMethod.TOGGLE_TORCH.value -> {
                toggleTorch()
            }

            H2NMethod.PAUSE_SCAN.value -> {
                paused = true
                pauseScanning()
            }

            H2NMethod.RE_SCAN.value -> {
                paused = false
                resumeScanning()
            }

            H2NMethod.UPLOAD_SCAN_SNAPSHOT.value -> {
                uploadSnapshot()
            }

            else -> {
                Log.w(tag, "Unknown method: $method")
            }
        }
    }

    // 外部传入的参数转换为 JSON 对象进行解析
    override fun updateView(data: String?, listener: HybridViewClient.Callback?) {
        if (data == null) {
            return
        }
        // Commands are dropped while there is no view.
        scanView ?: return
        try {
            // Expects an object such as {"method":"...","params":...}. A missing "method" or
            // invalid JSON throws, the exception is printed, and nothing is dispatched.
            val jsonObject = JSONObject(data)
            val method = jsonObject.getString("method")
            val params = jsonObject.optString("params", "")
            Log.d(tag, "updateView: $method")
            Log.d(tag, "updateView: $params")

            dispatchMethod(method, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The observer is removed first, so lifecycle events cannot reach the view during teardown.
     * Listeners are cleared before the camera is stopped, so no SDK callbacks reach this client. A
     * torch that is on is switched off, and clearing the handler drops any pending start. A second
     * call finds every field null and does nothing.
     */
    override fun release() {
        lifecycleObserver?.let { lifecycle?.removeObserver(it) }
        lifecycleObserver = null
        lifecycle = null

        try {
            permissionDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        } catch (e: Exception) {
            Log.w(tag, "Failed to dismiss dialog during release", e)
        }
        permissionDialog = null

        scanView?.setPermissionListener(null)
        scanView?.setScanSpeedListener(null)
        scanView?.setOnScanSuccess(null)
        scanView?.setOnScanError(null)
        scanView?.setScanLightListener(null)
        scanView?.setOcrScanListener(null)

        if (scanView?.isLightOn() == true) {
            scanView?.toggleLight()
        }

        scanView?.stopScan()
        scanView?.closeCamera()
        scanView?.stop()
        scanView?.destroy()
        scanView = null

        handler?.removeCallbacksAndMessages(null)
        handler = null

    }

    override fun getName(): String = "OhoHybridScan"


    /**
     * Debounces results. With a 3000 ms interval and lastScanTime 10000, a result at 12000 is 2000
     * ms later, so it is dropped and scanning restarts. A result at 13500 is accepted, vibrates
     * and sets lastScanTime to 13500. The first result is always accepted because lastScanTime
     * starts at 0.
     */
    override fun onScanResult(scanResult: String, scanResultBitmap: Bitmap?) {
        Log.d(tag, "onScanResult: $scanResult")
        val currentTime = System.currentTimeMillis()
        val minInterval = scanIntervalMs ?: 3000

        if (lastScanTime > 0 && currentTime - lastScanTime < minInterval) {
            // 小于最小时间间隔，不消耗扫码结果回调，继续扫码
            scanView?.restartScan()
            return
        }

        // 超过最小时间间隔，消耗扫码结果回调
        vibrate()
        lastScanTime = currentTime

        // Copied to a mutable map so that snapshotId can be added below.
        val eventData = mapOf("scanResult" to scanResult).toMutableMap()

        // When needSnapshot is off or there is no bitmap, the older cached snapshot stays, and a
        // later UPLOAD_SCAN_SNAPSHOT sends that one.
        if(needSnapshot && scanResultBitmap != null){
            // 处理需要截图的情况
            val sid = scanResult + '-' + currentTime
            eventData["snapshotId"] = sid
            snapshotCache.bitmap = scanResultBitmap
            snapshotCache.snapshotId = sid

            val json = JSONObject(eventData).toString()
            channel.sendEvent(this, N2HMethod.ON_SCAN_RESULT.value, json)
        }else{
            // 处理不需要截图的情况
            val json = JSONObject(eventData).toString()
            channel.sendEvent(this, N2HMethod.ON_SCAN_RESULT.value, json)
        }
    }

    /**
     * 扫码错误回调
     */
    private fun notifyScanError( error: Int) {
        val json = JSONObject(
            mapOf(
                "error" to error
            )
        ).toString()
        // The SDK error code is forwarded unchanged under "error".
        channel.sendEvent(this, N2HMethod.ON_SCAN_ERROR.value, json)
    }

    /**
     * 扫码错误回调
     */
    override fun onScanError(error: Int) {
        Log.d(tag, "onScanError: $error")
        notifyScanError(error)
    }

    /**
     * 扫码照明回调
     */
    override fun onLightVisibilityChanged(visible: Boolean) {
        // Reports the SDK's torch change through the same event and key that toggleTorch uses.
        val json = JSONObject(
            mapOf(
                "isLightOn" to visible
            )
        ).toString()
        channel.sendEvent(this, N2HMethod.ON_TORCH_STATE_CHANGED.value, json)
    }


    private fun vibrate() {
        // Without a context from createView there is no vibration.
        val ctx = context ?: return
        val vibrator = ctx.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE)
                as Vibrator
        vibrator.vibrate(vibrateDuration)
    }
    override fun onViewAttached(view: View?, data: String?) {
        super<HybridViewClient>.onViewAttached(view, data)

        if (view != null && scanView != null) {
            // Sends ON_SCAN_VIEW_LOADED with an empty payload; notifyViewLoaded sends the same
            // event with null, so H5 can receive it twice.
            channel.sendEvent(this, N2HMethod.ON_SCAN_VIEW_LOADED.value, "")
        }

    }

    /**
     * 扫码权限不足时显示设置弹窗
     */
    override fun onPermissionDenied() {
        // The current dialog is passed in and the returned one is kept. The first callback
        // forwards its argument to scanView.requestPermission, and the second does nothing.
        // Scanning then stays stopped until onPermissionGranted.
        permissionDialog = ScanViewUtils.showPermissionDialog(
            context,
            permissionDialog,
            { scanView?.requestPermission(it) },
            {},
            tag
        )
        scanView?.stopScan()
    }

    /**
     * 扫码权限回复时隐藏扫码引导权限页面
     */
    override fun onPermissionGranted() {
        // Dismissal errors are only logged, so the dialog is still cleared and scanning still
        // restarts.
        permissionDialog?.let {
            if (it.isShowing) {
                try {
                    it.dismiss()
                } catch (e: Exception) {
                    Log.w(tag, "Failed to dismiss permission dialog", e)
                }
            }
        }
        permissionDialog = null
        scanView?.restartScan()
    }

}
