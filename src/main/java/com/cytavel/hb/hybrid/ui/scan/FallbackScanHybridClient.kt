/*
 * Stands in for the scan component on devices that cannot scan natively. It creates an empty
 * FrameLayout, and once the bridge has attached that view it sends ON_SCAN_ERROR with {"error":-1}
 * to the page. It holds no camera or other resource, so updateView and release have nothing to do.
 */
package com.cytavel.hb.hybrid.ui.scan

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.cytavel.hb.hybrid.ui.scan.const.N2HMethod
import com.cytavel.hb.web.hybridui.core.HybridChannel
import com.cytavel.hb.web.hybridui.core.HybridViewClient
import org.json.JSONObject

/**
 * 扫码组件（设备无法原生扫码时）: its empty view tells the page so with ON_SCAN_ERROR; page calls are ignored.
 */
class FallbackScanHybridClient(private val channel: HybridChannel) : HybridViewClient {

    companion object {
        /**
         * Sent as the "error" value, so the page sees {"error":-1}.
         */
        const val ERROR_SCAN_UNAVAILABLE = -1
    }

    override fun createView(context: Context, lifecycle: Lifecycle?, data: String?): View? = FrameLayout(context)

    override fun onViewAttached(view: View?, data: String?) {
        // The bridge stores this client under its view id before createView runs, so sendEvent can
        // find the id and the event reaches the page.
        channel.sendEvent(this, N2HMethod.ON_SCAN_ERROR.value, JSONObject(mapOf("error" to ERROR_SCAN_UNAVAILABLE)).toString())
    }

    override fun updateView(data: String?, listener: HybridViewClient.Callback?) {
    }

    override fun release() {
    }

    override fun getName(): String = "OhoHybridScan"
}
