/*
 * Joins an H5 page in a WebView to native components drawn over it. The page calls createView,
 * updateView and releaseView from a WebView thread; each call is posted to the main thread, where
 * the clients and views maps are read and changed. A component is chosen by the name its factory
 * was registered under and is tracked by the page's viewId until it is released. Events go back
 * through sendEvent, which finds the client's viewId and calls window.onHybridEvent in the page.
 */
package com.cytavel.hb.web.hybridui.core

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONObject

/**
 * Joins an H5 page to native hybrid components. The page calls the JavaScript interface [JS_NAME]:
 * `createView(name, viewId, data)` creates the component registered under `name` and shows its view over the page,
 * `updateView(viewId, data)` hands data to it, `releaseView(viewId)` releases it. Events come back as
 * `window.onHybridEvent(viewId, method, data)`.
 */
class HybridBridge(
    private val activity: AppCompatActivity,
    private val webView: WebView,
    private val container: ViewGroup
) : HybridChannel {

    companion object {
        const val JS_NAME = "HybridBridge"
        private const val TAG = "HybridBridge"
        /**
         * Shared by every bridge in the process; registering a second factory under the same name
         * replaces the first.
         */
        private val factories = HashMap<String, HybridViewClientFactory>()

        @JvmStatic
        fun register(factory: HybridViewClientFactory) {
            factories[factory.getName()] = factory
        }
    }

    // The page calls in on a WebView thread; components live on the main thread.
    private val handler = Handler(Looper.getMainLooper())
    private val clients = LinkedHashMap<String, HybridViewClient>()
    private val views = HashMap<String, View>()

    @JavascriptInterface
    fun createView(name: String, viewId: String, data: String?) {
        handler.post {
            val factory = factories[name]
            if (factory == null || activity.isDestroyed) {
                Log.w(TAG, "createView: no component $name")
                return@post
            }
            // The client goes into the map before its createView runs, so events it sends during
            // createView or onViewAttached already resolve to this viewId. If createView returns
            // null, the client stays registered with no view and still gets updates and release.
            val client = factory.createClient(activity, this)
            clients[viewId] = client
            val view = client.createView(activity, activity.lifecycle, data) ?: return@post
            views[viewId] = view
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            client.onViewAttached(view, data)
        }
    }

    @JavascriptInterface
    fun updateView(viewId: String, data: String?) {
        handler.post { clients[viewId]?.updateView(data, null) }
    }

    @JavascriptInterface
    fun releaseView(viewId: String) {
        handler.post { release(viewId) }
    }

    /**
     * Releases every component; the page's activity calls it when it is destroyed.
     */
    fun releaseAll() {
        // The keys are copied first because release removes entries from the map while the loop
        // runs.
        clients.keys.toList().forEach { release(it) }
    }

    private fun release(viewId: String) {
        clients.remove(viewId)?.release()
        views.remove(viewId)?.let { container.removeView(it) }
    }

    override fun sendEvent(client: HybridViewClient, method: String, data: String?) {
        // WebView calls must run on the main thread, so calls from other threads are posted there
        // and the method runs again.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { sendEvent(client, method, data) }
            return
        }
        // A released client has no id any more; its late events are dropped.
        val viewId = clients.entries.firstOrNull { it.value === client }?.key ?: return
        // Each argument goes in as a quoted JS string, so data reaches the page as text to parse.
        // For example, viewId "a", method "onScanError" and data {"error":-1} give
        // window.onHybridEvent("a","onScanError","{\"error\":-1}"). The && guard skips the call
        // when the page defines no handler.
        webView.evaluateJavascript("window.onHybridEvent&&window.onHybridEvent(${JSONObject.quote(viewId)}," +
                "${JSONObject.quote(method)},${data?.let { JSONObject.quote(it) } ?: "null"})", null)
    }
}
