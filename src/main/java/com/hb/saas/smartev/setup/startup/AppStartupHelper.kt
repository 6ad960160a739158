package com.hb.saas.smartev.setup.startup

import android.app.Application

/**
 * Where the app sets up its parts once the SDKs are initialized.
 */
object AppStartupHelper {

    @JvmStatic
    fun init(app: Application) {
    }
}
