/*
 * JUnit creates a new instance for each test, so each test has its own server on a free loopback
 * port. The handler records every request body by path. It answers /log/upload with an upload-info
 * envelope and every other path with data true. Retrofit with Gson calls the server synchronously
 * through execute().
 */
package com.app.log.upload.api

import com.cytavel.logger.upload.model.entity.LogOssInfo
import com.cytavel.logger.upload.model.request.LogUploadRequest
import com.cytavel.logger.upload.model.request.LogUploadConfirmRequest
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetAddress
import java.net.InetSocketAddress

/** Both calls against a local HTTP server: the JSON bodies sent and the envelopes parsed. */
class LogUploadServiceTest {

    /**
     * Port 0 lets the system pick a free port; base reads back the port that was bound.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val received = HashMap<String, String>()
    private val base get() = "http://127.0.0.1:${server.address.port}"
    private lateinit var service: LogUploadService

    @Before
    fun start() {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // The body is stored under its path, so each test can assert exactly what Gson
            // serialized.
            received[path] = exchange.requestBody.readBytes().decodeToString()
            val body = if (path == "/log/upload") """{"code":0,"msg":"ok","data":{"uploadUrl":"http://127.0.0.1/oss/1","fileKey":"logs/1"}}"""
            else """{"code":0,"msg":"ok","data":true}"""
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Retrofit requires a base URL that ends in a slash; the calls themselves pass full URLs.
        service = Retrofit.Builder().baseUrl("$base/").addConverterFactory(GsonConverterFactory.create()).build()
            .create(LogUploadService::class.java)
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun uploadLogsSendsTheFileAndParsesTheOssInfo() {
        val response = service.uploadLogs("$base/log/upload", LogUploadRequest("app.log", 2048)).execute()
        // The exact string fixes both the JSON names and the field order Gson writes for the
        // request.
        assertEquals("""{"fileName":"app.log","fileSize":2048}""", received["/log/upload"])
        assertEquals(0, response.body()!!.code)
        // The parsed data must equal a LogOssInfo built from the same two strings the handler
        // sent.
        assertEquals(LogOssInfo("http://127.0.0.1/oss/1", "logs/1"), response.body()!!.data)
    }

    @Test
    fun confirmUploadSendsTheKeyAndParsesTheResult() {
        val response = service.confirmUpload("$base/log/confirm", LogUploadConfirmRequest("logs/1")).execute()
        assertEquals("""{"fileKey":"logs/1"}""", received["/log/confirm"])
        assertEquals(true, response.body()!!.data)
    }
}
