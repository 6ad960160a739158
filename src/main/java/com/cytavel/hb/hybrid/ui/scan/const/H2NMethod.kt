/*
 * Lists the method names the page may send, mapped to the strings that travel over the bridge.
 */
package com.cytavel.hb.hybrid.ui.scan.const

/**
 * Methods the H5 page calls on the scan component (updateView's "method").
 */
enum class H2NMethod(val value: String) {
    TOGGLE_TORCH("toggleTorch"),
    PAUSE_SCAN("pauseScan"),
    RE_SCAN("reScan"),
    UPLOAD_SCAN_SNAPSHOT("uploadScanSnapshot")
}
