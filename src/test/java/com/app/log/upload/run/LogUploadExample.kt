/*
 * The in-process server keeps a set of issued keys. Each upload adds "logs/<n>/<fileName>", where
 * n is one more than the set's size; every other path answers whether the posted fileKey is in the
 * set. The run uploads app.log, confirms the key it got back, then confirms an unknown key.
 */
package com.app.log.upload.run

import com.app.log.upload.api.LogUploadService
import com.cytavel.logger.upload.model.request.LogUploadRequest
import com.cytavel.logger.upload.model.request.LogUploadConfirmRequest
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Posts both LogUploadService calls to a log server on 127.0.0.1 and prints the parsed responses.
 * The server hands out an upload URL and key per log file and confirms keys it handed out.
 * Run: mvn -B test -Dtest=LogUploadExample
 */
class LogUploadExample {

    @Test
    fun run() {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val base = "http://127.0.0.1:${server.address.port}"
        val keys = HashSet<String>()
        server.createContext("/") { exchange ->
            val request = JsonParser.parseString(exchange.requestBody.readBytes().decodeToString()).asJsonObject
            println("server <- ${exchange.requestMethod} ${exchange.requestURI} $request")
            // For the first upload, n = 0 + 1 gives key "logs/1/app.log" and upload URL base +
            // "/oss/logs/1/app.log".
            val data = when (exchange.requestURI.path) {
                "/log/upload" -> ("logs/${keys.size + 1}/" + request["fileName"].asString)
                    .let { key -> keys.add(key); """{"uploadUrl":"$base/oss/$key","fileKey":"$key"}""" }
                else -> (request["fileKey"].asString in keys).toString()
            }
            // data is spliced in as raw JSON: an object for an upload, or the bare true or false
            // of a confirm.
            val bytes = """{"code":0,"msg":"ok","data":$data}""".toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // finally stops the server even when a call or a !! throws.
        try {
            val service = Retrofit.Builder().baseUrl("$base/").addConverterFactory(GsonConverterFactory.create()).build()
                .create(LogUploadService::class.java)
            val upload = service.uploadLogs("$base/log/upload", LogUploadRequest("app.log", 2048)).execute().body()!!
            println("uploadLogs    -> $upload")
            println("confirmUpload -> " + service.confirmUpload("$base/log/confirm", LogUploadConfirmRequest(upload.data!!.fileKey!!)).execute().body())
            // This key was never issued, so data is false, whereas the confirm above it prints
            // true.
            println("confirmUpload -> " + service.confirmUpload("$base/log/confirm", LogUploadConfirmRequest("logs/unknown")).execute().body())
        } finally {
            server.stop(0)
        }
    }
}
