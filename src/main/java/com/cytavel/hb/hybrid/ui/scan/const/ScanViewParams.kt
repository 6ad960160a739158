package com.cytavel.hb.hybrid.ui.scan.const

/**
 * The H5 page's createView data; a field the page leaves out keeps its default.
 */
data class ScanViewParams(
    val autoLight: Boolean = false,
    val needSnapshot: Boolean = false,
    val scanCodeMiniTimeInterval: Long? = 3000,
    val openOcr: Boolean = false,
    val ocrDelayTime: Long = 0,
    val labelText: String? = null
)
