package com.ixtevia.newvstatus.retrofit

import com.ixtevia.newvstatus.StubServers
import com.ixtevia.newvstatus.utils.AESHelper
import com.ixtevia.newvstatus.utils.Common
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UrlsTest {

    @Test
    fun serverSettingReachesTheClientsThroughNativeLib() {
        val context = RuntimeEnvironment.getApplication()
        val server = StubServers.pointAppAt(context)

        assertEquals("http://localhost:${server.port()}/", Urls.url_api_utils(context))
        assertEquals("localhost", Urls.url_Pinnig(context))
        // a stored baseAPI encrypted with another key does not decrypt
        context.getSharedPreferences(Common.pref_name, 0).edit()
            .putString("baseAPI", AESHelper.encrypt("another key", "http://localhost:9/")).commit()
        assertNull(Urls.url_api_utilsDynamic(context))
    }
}
