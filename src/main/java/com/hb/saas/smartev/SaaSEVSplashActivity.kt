/*
 * Shows the splash layout, then after a short delay opens SaaSEVRealmWebActivity with the H5
 * address and finishes itself. The jump is a Runnable posted on a main-thread Handler. That lets
 * the debug panel cancel it or post it again, and lets onDestroy clear it. A debug panel for
 * storing a custom H5 address in preferences is wired only when isDebugBuild returns true. Here it
 * returns false, so the views stay unbound and the delay stays at 500 ms.
 */
package com.hb.saas.smartev

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.hb.saas.smartev.helper.PreferenceHelper
import com.hb.saas.smartev.webkit.web.SaaSEVRealmWebActivity

class SaaSEVSplashActivity : AppCompatActivity() {

    companion object {
        private const val DEBUG_URL_KEY = "DEBUG_LOCAL_H5_URL"

        /**
         * The when subject is the constant "pro", so the else branch is always taken. For fat, uat
         * or pre, a saved debug address would be used if non-empty, otherwise the pre address.
         */
        private fun getTargetUrl(activity: SaaSEVSplashActivity): String = when ("pro") {
            "fat", "uat", "pre" -> PreferenceHelper.getString(activity, DEBUG_URL_KEY).takeIf { it.isNotEmpty() }
                ?: "https://pre-h5.example?tenantId=TENANT_ID"
            else -> "https://h5.example?tenantId=TENANT_ID"
        }

        // 视图的展示和隐藏逻辑（切换）
        private fun showDebugPanel(
            activity: SaaSEVSplashActivity,
            appIconImageView: ImageView,
            view: View
        ) {
            // Cancels the pending jump, so the panel stays on screen until the user confirms or
            // cancels.
            activity.handler.removeCallbacks(activity.jumpRunnable)

            // 隐藏原图标，显示调试面板
            appIconImageView.visibility = View.GONE
            activity.debugViewContainer.visibility = View.VISIBLE
        }

        private fun saveDebugUrl(
            activity: SaaSEVSplashActivity,
            view: View
        ) {
            // The input is trimmed, so text of only spaces counts as empty.
            val url = activity.debugUrlEditText.text.toString().trim()

            when (true) {
                url.isNotEmpty() -> {
                    PreferenceHelper.putString(activity, DEBUG_URL_KEY, url)
                    Toast.makeText(activity, "调试链接已保存，下次启动时生效", Toast.LENGTH_SHORT).show()

                    // 延迟后关闭启动页
                    activity.handler.postDelayed({
                        // Closes the splash without opening the web page, because the jump was
                        // cancelled when the panel was shown. The saved address is read on the
                        // next launch through getTargetUrl.
                        activity.finish()
                    }, 500)
                }

                else -> {
                    Toast.makeText(activity, "请输入有效的调试链接", Toast.LENGTH_SHORT).show()
                    // Stays on the panel, with nothing saved and no jump scheduled.
                    return
                }
            }
        }

        /**
         * Restores the icon and reposts the jump with a fixed 500 ms rather than jumpDelayMillis.
         */
        private fun hideDebugPanel(
            activity: SaaSEVSplashActivity,
            appIconImageView: ImageView,
            view: View
        ) {
            // 隐藏调试面板，显示原图标
            activity.debugViewContainer.visibility = View.GONE
            appIconImageView.visibility = View.VISIBLE

            // 重新开始跳转逻辑
            activity.handler.postDelayed(activity.jumpRunnable, 500L)
        }
    }

    /**
     * Default delay, which configureJumpDelay may raise to 1000 ms.
     */
    private var jumpDelayMillis: Long = 500L

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in onCreate before the first post. The debug listeners use it only later, on
     * clicks.
     */
    private lateinit var jumpRunnable: Runnable

    private lateinit var debugViewContainer: LinearLayout
    private lateinit var debugUrlEditText: EditText
    private lateinit var debugConfirmButton: Button
    private lateinit var debugCancelButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hb_saas_ev_splash_activity)

        bindViews()

        configureJumpDelay()

        // Must be assigned before startPageJumpWithDelay, since reading an uninitialized lateinit
        // throws.
        jumpRunnable = Runnable {
            SaaSEVRealmWebActivity.start(this, getTargetUrl(this), 0)
            finish()
        }

        startPageJumpWithDelay(jumpDelayMillis)
    }

    private fun bindViews() {
        // Outside debug builds the lateinit views are never bound. Only the listeners set up here
        // read them, so nothing touches them unbound.
        if (!isDebugBuild()) {
            return
        }
        val appIconImageView = findViewById<ImageView>(R.id.splash_app_icon_iv)
        debugViewContainer = findViewById(R.id.debug_view_container)
        debugUrlEditText = findViewById(R.id.debug_url_edit_text)
        debugConfirmButton = findViewById(R.id.debug_confirm_button)
        debugCancelButton = findViewById(R.id.debug_cancel_button)

        debugUrlEditText.setText(PreferenceHelper.getString(this, DEBUG_URL_KEY))

        appIconImageView.setOnClickListener {
            // 取消跳转
            showDebugPanel(this, appIconImageView, it)
        }

        debugConfirmButton.setOnClickListener {
            saveDebugUrl(this, it)
        }

        debugCancelButton.setOnClickListener {
            // 恢复图标，继续跳转逻辑
            hideDebugPanel(this, appIconImageView, it)
        }
    }

    private fun configureJumpDelay() {
        if (!isDebugBuild()) {
            return
        }

        // Compares constants, and "pro" matches none of them, so needDelay is false and the delay
        // is 500 ms.
        val needDelay = "pro" == "fat" || "pro" == "uat" || "pro" == "pre"
        jumpDelayMillis = if (needDelay) 1000L else 500L
    }

    private fun startPageJumpWithDelay(delayMillis: Long) {
        handler.postDelayed(jumpRunnable, delayMillis)
    }

    override fun onDestroy() {
        // A jump or finish still pending must not run for a splash that is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Returns false, so bindViews and configureJumpDelay both return early.
     */
    private fun isDebugBuild(): Boolean = false
}
