package com.cytavel.networking.http.core

/**
 * The server's response envelope: a result code, a message and the payload.
 */
data class HiResponse<T>(val code: Int = 0, val msg: String? = null, val data: T? = null)
