package com.ixtevia.newvstatus.utils

/**
 * The result code a screen sets before it opens VideoLogin; after signing in VideoLogin
 * returns it as its result code, so the opener can go on with what the user wanted.
 */
object DataHolder {
    private var code: Int? = null

    var data: Int
        @JvmName("data") get() = code ?: 0
        @JvmName("putData") set(value) {
            code = value
        }

    fun setData(data: Int) {
        code = data
    }

    fun getData(): Int = code ?: 0

    fun hasData(): Boolean = code != null
}
