package com.ixtevia.newvstatus.sdownloader.model

class FollowerModel {

    var dPFollowers: List<DPFollower>? = null
    var status: Boolean? = null
    var message: String? = null
    var messageHindi: String? = null

    class DPFollower {

        var followerId: Int? = null
        var followerName: String? = null
        var followerImage: String? = null
        lateinit var type: String

        constructor(type: String) {
            this.type = type
        }

    }
}
