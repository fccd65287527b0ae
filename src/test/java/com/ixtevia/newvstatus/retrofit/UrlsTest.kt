/*
 * Checks that the server address set by StubServers.pointAppAt reaches Urls. The API base must be
 * the stub's localhost URL with its port and a trailing slash, and the pinning host must be the
 * bare hostname.
 */
package com.ixtevia.newvstatus.retrofit

import com.ixtevia.newvstatus.StubServers
import org.junit.Assert.assertEquals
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
    }
}
