package com.ixtevia.newvstatus.aes

import android.content.Context
import com.ixtevia.newvstatus.utils.AESHelper
import com.ixtevia.newvstatus.utils.Init

// Request and response bodies exchanged with the server, encrypted with the app key
object Crypto {

    fun Encrypt(text: String, context: Context?): String = AESHelper.encrypt(Init(context).k(), text)

    fun Decrypt(text: String?, context: Context?): String = AESHelper.decrypt(Init(context).k(), text!!)
}
