/*
 * Mutable data holder without logic: a message pair and status flag around one nested
 * ProfileDetail of counts, text fields and flags.
 */
package com.ixtevia.newvstatus.sdownloader.model

class Profile {
    lateinit var message: String
    lateinit var messageHindi: String
    var status: Boolean = false
    /**
     * Reading any lateinit field here before assignment throws
     * UninitializedPropertyAccessException; Int and Boolean fields default to 0 and false.
     */
    lateinit var profileDetail: ProfileDetail
    inner class ProfileDetail{
        var userId : Int = 0
        var post : Int = 0
        var likes : Int = 0
        lateinit var userImage: String
        lateinit var coverImage: String
        lateinit var coverText: String
        lateinit var instaProfile: String
        lateinit var facebookProfile: String
        lateinit var youtubeProfile: String
        lateinit var topicToSubscribe: String
        lateinit var userEmail: String
        lateinit var  userName : String
        lateinit var userStatus: String
        var accountType : Int = 0
        var followers : Int = 0
        var followings : Int = 0
        var isNotificationOn : Boolean = false
        var isFollow : Boolean = false

    }
}
