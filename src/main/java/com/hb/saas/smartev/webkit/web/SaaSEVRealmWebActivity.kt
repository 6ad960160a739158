/*
 * Hosts a JavaScript-enabled WebView inside a FrameLayout that is also handed to the HybridBridge,
 * so the bridge can place native views over the page. start launches it with the URL as an extra.
 * onDestroy releases the bridge first, then the WebView.
 */
package com.hb.saas.smartev.webkit.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.cytavel.hb.web.hybridui.core.HybridBridge

/**
 * Shows an H5 page in a WebView; the page's native components (HybridBridge) are shown over it.
 */
class SaaSEVRealmWebActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_URL = "url"

        /**
         * @param flags extra Intent flags, 0 for none
         */
        @JvmStatic
        fun start(context: Context, url: String, flags: Int) {
            val intent = Intent(context, SaaSEVRealmWebActivity::class.java).putExtra(EXTRA_URL, url)
            intent.addFlags(flags)
            // Android requires a new task when an activity is started from a non-Activity context,
            // such as the Application.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    lateinit var webView: WebView
        private set
    private lateinit var hybridBridge: HybridBridge

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.webViewClient = WebViewClient()
        val root = FrameLayout(this)
        root.addView(webView)
        hybridBridge = HybridBridge(this, webView, root)
        // The interface is added before loadUrl, so it already exists on the first page that
        // loads.
        webView.addJavascriptInterface(hybridBridge, HybridBridge.JS_NAME)
        setContentView(root)
        // Without a URL extra the WebView stays blank.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    override fun onDestroy() {
        // The bridge is released while the WebView still exists; destroy comes after, then super.
        hybridBridge.releaseAll()
        webView.destroy()
        super.onDestroy()
    }
}
