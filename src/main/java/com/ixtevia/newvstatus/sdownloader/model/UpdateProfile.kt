package com.ixtevia.newvstatus.sdownloader.model

/**
 * Mutable message pair, status flag and one nested UserDetail, with no logic.
 */
class UpdateProfile {
    lateinit var message: String
    lateinit var messageHindi: String
    var status: Boolean = false
    lateinit var userDetail: UserDetail
    /**
     * Being inner, each UserDetail must be created through, and keeps a reference to, an
     * UpdateProfile instance.
     */
    inner class UserDetail{
        var userId : Int = 0
        lateinit var userImage: String
        lateinit var coverImage: String
        lateinit var coverText: String
        lateinit var topicToSubscribe: String
        lateinit var userEmail: String
        lateinit var  userName : String
        lateinit var userStatus: String
        var accountType : Int = 0
    }

}
