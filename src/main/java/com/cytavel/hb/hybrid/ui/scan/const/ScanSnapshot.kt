/*
 * Holds a bitmap and an id; both stay null until a result is kept.
 */
package com.cytavel.hb.hybrid.ui.scan.const

import android.graphics.Bitmap

/**
 * The frame of the last accepted scan result and its id, kept for a later upload.
 */
class ScanSnapshot {
    var bitmap: Bitmap? = null
    var snapshotId: String? = null
}
