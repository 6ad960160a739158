package com.cytavel.hb.web.hybridui.core

/**
 * Carries events from a native hybrid component to the H5 page that created it.
 */
interface HybridChannel {

    /**
     * @param data null, "" or a JSON text, handed to the page as is
     */
    fun sendEvent(client: HybridViewClient, method: String, data: String?)
}
