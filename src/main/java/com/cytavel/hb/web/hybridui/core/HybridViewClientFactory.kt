/*
 * Is registered with the bridge under its name and makes a new client for each createView call.
 */
package com.cytavel.hb.web.hybridui.core

import android.content.Context

/**
 * Makes the clients of one component; the page names the component by [getName].
 */
interface HybridViewClientFactory {

    fun getName(): String

    fun createClient(context: Context, channel: HybridChannel): HybridViewClient
}
