/*
 * Test rule. before() creates an UploadServer and publishes its gateway URL in the system
 * property. after() removes the property before stopping the server. server is readable only after
 * before() has run; earlier access throws, as lateinit does.
 */
package com.hb.ride.uploadserver

import org.junit.rules.ExternalResource

/**
 * Starts the upload gateway stand-in around a test class and points the app's setting upload.gateway.url, read at
 * start, at it.
 */
class UploadGateway : ExternalResource() {

    lateinit var server: UploadServer
        private set

    override fun before() {
        server = UploadServer(0)
        System.setProperty("upload.gateway.url", server.gatewayUrl)
    }

    override fun after() {
        System.clearProperty("upload.gateway.url")
        server.stop()
    }
}
