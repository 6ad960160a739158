/*
 * Where the bytes of an image load came from, or why none came.
 */
package com.hb.ride.imagecache

enum class LoadSource {
    MEMORY_CACHE,
    DISK_CACHE,
    NETWORK,
    NO_IMAGE,
    ERROR
}
