package com.cytavel.networking.http.core

/**
 * The server's response envelope: a result code, a message and the payload.
 */
class HiResponse<T>(val code: Int = 0, val msg: String? = null, val data: T? = null) {
    override fun toString() = "HiResponse(code=$code, msg=$msg, data=$data)"
}
