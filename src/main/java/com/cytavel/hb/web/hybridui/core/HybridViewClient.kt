/*
 * Declares the lifecycle the bridge drives for each component: createView, then onViewAttached
 * once the view is added, any number of updateView calls, then release. getName names the client
 * itself.
 */
package com.cytavel.hb.web.hybridui.core

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle

/**
 * A native component shown over an H5 page: created, updated and released by the page.
 */
interface HybridViewClient {

    /**
     * A null return means no view is added and onViewAttached is not called.
     */
    fun createView(context: Context, lifecycle: Lifecycle?, data: String?): View?

    fun updateView(data: String?, listener: Callback?)

    fun release()

    fun getName(): String

    /**
     * Called once the created view is shown over the page.
     */
    fun onViewAttached(view: View?, data: String?) {}

    interface Callback
}
