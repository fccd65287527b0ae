/*
 * Provides a KamaoListaner for the adapter whose kmaijLo callback is left empty.
 */
package com.ixtevia.newvstatus.sdownloader

import com.ixtevia.newvstatus.sdownloader.adapter.MyUploadRedirectAdapter

class MyUploadActivityGetCategoryOnResponseClosure1x5 : MyUploadRedirectAdapter.KamaoListaner {
    override fun kmaijLo() {
    }
}
