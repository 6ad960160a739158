/*
 * Starts the UBT tracker singleton with the app, the environment and the debug flag.
 */
package com.hb.saas.smartev.setup.sdk

import android.app.Application
import com.cytavel.hiubt.UbtTracker

object AnalyticsInitializer {

    @JvmStatic
    fun init(app: Application, environment: String, debug: Boolean) {
        UbtTracker.getInstance().init(app, environment, debug)
    }
}
