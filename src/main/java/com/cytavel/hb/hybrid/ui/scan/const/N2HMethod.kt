/*
 * Lists the event names the component sends to the page through HybridChannel.sendEvent.
 */
package com.cytavel.hb.hybrid.ui.scan.const

/**
 * Events the scan component sends to the H5 page.
 */
enum class N2HMethod(val value: String) {
    ON_SCAN_VIEW_LOADED("onScanViewLoaded"),
    ON_TORCH_STATE_CHANGED("onTorchStateChanged"),
    ON_SNAPSHOT_UPLOAD_FINISHED("onSnapshotUploadFinished"),
    ON_SCAN_RESULT("onScanResult"),
    ON_SCAN_ERROR("onScanError")
}
