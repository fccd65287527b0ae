/*
 * Holds a response with a status, a message in two languages and banners.
 */
package com.ixtevia.newvstatus.model

class BuyOurAppsModel {
    var status: Boolean? = null
    var message: String? = null
    var messageHindi:String? = null
    var banners: List<Banner>? = null

    /**
     * The constructor argument always sets type, despite lateinit.
     */
    class Banner(status:String)  {
        var id: Int? = null
        lateinit var type: String
        var bannerURL: String? = null
        var bannerPackageName: String? = null

        init {
            type = status
        }
    }
}
