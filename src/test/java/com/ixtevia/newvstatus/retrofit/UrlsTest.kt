package com.ixtevia.newvstatus.retrofit

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.ixtevia.newvstatus.utils.AESHelper
import com.ixtevia.newvstatus.utils.Init
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlsTest {

    @Test
    fun serverSettingReachesTheClientsThroughNativeLib() {
        val context = RuntimeEnvironment.getApplication()
        val key = Init(context).k()
        System.setProperty("newvstatus.baseUrl", AESHelper.encrypt(key, "http://localhost:8123/"))
        System.setProperty("newvstatus.pinHost", "localhost")

        assertEquals("http://localhost:8123/", Urls.url_api_utils(context))
        assertEquals("localhost", Urls.url_Pinnig(context))
        // a stored baseAPI encrypted with another key does not decrypt
        context.getSharedPreferences(com.ixtevia.newvstatus.utils.Common.pref_name, 0).edit()
            .putString("baseAPI", AESHelper.encrypt("another key", "http://localhost:9/")).commit()
        assertNull(Urls.url_api_utilsDynamic(context))
    }
}
