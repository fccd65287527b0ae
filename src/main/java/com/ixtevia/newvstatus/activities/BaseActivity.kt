package com.ixtevia.newvstatus.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixtevia.newvstatus.sdownloader.utils.LanguageChange

/** A screen in the language the user picked (LanguageSelectionActivity stores it). */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        LanguageChange().storeUserLanguage(this)
        super.onCreate(savedInstanceState)
    }
}
