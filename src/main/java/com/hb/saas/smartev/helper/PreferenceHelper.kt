/*
 * Reads and writes string settings in one private SharedPreferences file.
 */
package com.hb.saas.smartev.helper

import android.content.Context

object PreferenceHelper {

    private const val PREFS_NAME = "saas_ev_prefs"

    /**
     * "" when the key is absent.
     */
    @JvmStatic
    fun getString(context: Context, key: String): String =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null) ?: ""

    @JvmStatic
    fun putString(context: Context, key: String, value: String) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getString right afterwards already sees the new value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
