/*
 * Picks which scan client serves a hybrid channel. The native HelloScan view client is used only
 * when no fallback is required and HelloScan is supported; in every other case the fallback client
 * is used.
 */
package com.cytavel.hb.hybrid.ui.scan

import android.content.Context

import com.cytavel.hb.hybrid.ui.scan.util.ScanSupport
import com.cytavel.hb.web.hybridui.core.HybridChannel
import com.cytavel.hb.web.hybridui.core.HybridViewClient
import com.cytavel.hb.web.hybridui.core.HybridViewClientFactory

/**
 * 扫码UI组件工厂
 */
class ScanHybridClientFactory : HybridViewClientFactory {

    override fun getName(): String = "OhoHybridScan"

    override fun createClient(context: Context, channel: HybridChannel): HybridViewClient {
        // The fallback check comes first, so it wins even on a device where HelloScan is
        // supported.
        return if (ScanSupport.isFallbackRequired(context)) {
            FallbackScanHybridClient(
                channel
            )
        } else if (ScanSupport.isHelloScanSupported(context)) {
            ScanViewHybridClient(
                channel
            )
        } else {
            FallbackScanHybridClient(
                channel
            )
        }
    }
}
