/*
 * Switches the app language. updateLanguage sets the default Locale and rewrites the given
 * context's resource configuration so later resource lookups use it, and storeUserLanguage applies
 * the language held by Utils.
 */
package com.ixtevia.newvstatus.sdownloader.utils

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import com.ixtevia.newvstatus.utils.Utils
import java.util.Locale

class LanguageChange {
    fun updateLanguage(context: Context, language: String) {
        Log.e("language", "$language LanguageChange")
        val locale = Locale(language)
        Locale.setDefault(locale)
        val res = context.resources
        val cfg = Configuration(res.configuration)
        cfg.locale = locale
        res.updateConfiguration(cfg, res.displayMetrics)
    }

    fun storeUserLanguage(context: Context) {
        val language = Utils(context).languageLocale
        updateLanguage(context, language)
    }
}
