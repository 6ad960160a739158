/*
 * Keeps the application context for process-wide use; reading context before init throws
 * UninitializedPropertyAccessException.
 */
package com.cytavel.dbbundle

import android.content.Context

object DatabaseBundle {

    lateinit var context: Context
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
