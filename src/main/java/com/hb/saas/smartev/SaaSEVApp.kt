/*
 * Application entry that prepares the process before any screen runs. MultiDex is installed in
 * attachBaseContext. onCreate then sets a per-process WebView data directory and initializes
 * location, app helpers, the database, crash reporting, analytics and startup tasks, in that
 * order. The environment and debug flag are fixed fields handed to the crash and analytics
 * initializers.
 */
package com.hb.saas.smartev

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.multidex.MultiDex
import com.hb.saas.smartev.setup.startup.AppStartupHelper
import com.hb.saas.smartev.setup.sdk.AnalyticsInitializer
import com.hb.saas.smartev.setup.sdk.CrashReportInitializer
import com.hb.saas.smartev.helper.AppInitializer
import com.hb.saas.smartev.helper.ProcessUtils
import com.cytavel.dbbundle.DatabaseBundle
import com.cytavel.mapbundle.LocationManager

class SaaSEVApp : Application() {

    private val environment = "pro"
    private var versionName = "1.0.0"
    /**
     * Compares two equal constants, so it is always false.
     */
    private var debugEnabled = "pro" != "pro"
    private var appPackageName = "com.example.smartev"

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed here, before onCreate, so classes from secondary dex files can load during
        // initialization.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android 9 and later, processes of one app may not share a WebView data directory,
            // so each process gets a suffix from its name. For example, a process named "pkg:push"
            // yields "pkg_push". This has to happen before any WebView is created in the process.
            val dataDirSuffix = ProcessUtils.getProcessName(this).replace(':', '_')
            WebView.setDataDirectorySuffix(dataDirSuffix)
        }

        LocationManager.init()

        AppInitializer.init(this)

        // 初始化数据库
        DatabaseBundle.init(this)

        CrashReportInitializer.init(this, environment, debugEnabled)

        AnalyticsInitializer.init(this, environment, debugEnabled)

        AppStartupHelper.init(this)
    }

    @Throws(NoSuchFieldException::class, IllegalAccessException::class)
    fun getPrivateField(instance: Any, name: String?): Any {
        // getDeclaredField finds only fields declared on the instance's own class, not inherited
        // ones, and throws NoSuchFieldException otherwise.
        val field = instance.javaClass.getDeclaredField(name)
        field.isAccessible = true
        return field[instance]
    }

    private fun configureRx2() {
        // Setting system properties may throw, for example a SecurityException, and any failure is
        // only printed.
        try {
            System.setProperty("rx2.purge-enabled", "true")
            System.setProperty("rx2.purge-period-seconds", "120")
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * True only when the running process name equals the package name, so an unknown name yields
     * false.
     */
    fun isMainProcess(): Boolean =
        packageName == getCurrentProcessName()

    private fun getCurrentProcessName(): String {
        val pid = android.os.Process.myPid()
        val manager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.runningAppProcesses ?: emptyList()) {
            if (process.pid == pid) {
                return process.processName
            }
        }
        // Returned when no running process matches this pid or the process list is null.
        return ""
    }
}
