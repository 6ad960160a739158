package com.hb.saas.smartev.webkit.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows an H5 page in a WebView.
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
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    lateinit var webView: WebView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
