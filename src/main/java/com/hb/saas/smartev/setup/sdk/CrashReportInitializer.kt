/*
 * Installs an uncaught-exception handler that logs and then chains to the previous handler.
 */
package com.hb.saas.smartev.setup.sdk

import android.app.Application
import android.util.Log

object CrashReportInitializer {

    private const val TAG = "CrashReport"

    /**
     * Logs every uncaught exception, then hands it on to the handler that was there before.
     */
    @JvmStatic
    fun init(app: Application, environment: String, debug: Boolean) {
        // The handler is captured before it is replaced. Calling init twice nests the handlers, so
        // each crash is logged twice; with no earlier handler the crash is only logged.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            Log.e(TAG, "crash in ${thread.name} (${app.packageName}, $environment, debug=$debug)", throwable)
            previous?.uncaughtException(thread, throwable)
        }
    }
}
