/*
 * Holds a list of followers with a status flag and messages; each DPFollower has public nullable
 * fields, setters and a type string.
 */
package com.ixtevia.newvstatus.sdownloader.model

class FollowerModel {

    var dPFollowers: List<DPFollower>? = null
    var status: Boolean? = null
    var message: String? = null
    var messageHindi: String? = null

    class DPFollower {

        @JvmField var followerId: Int? = null
        @JvmField var followerName: String? = null
        @JvmField var followerImage: String? = null
        /**
         * Set by the only constructor, so every DPFollower has it initialized.
         */
        lateinit var type: String

        fun setFollowerId(followerId: Int?) { this.followerId = followerId }
        fun setFollowerName(followerName: String?) { this.followerName = followerName }
        fun setFollowerImage(followerImage: String?) { this.followerImage = followerImage }

        constructor(type: String) {
            this.type = type
        }

    }
}
