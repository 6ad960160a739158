/*
 * Implementers provide a single read-only path string.
 */
package com.hb.ride.fileupload.request

interface PathSupplier {
    /**
     * upload path
     */
    val path: String
}
