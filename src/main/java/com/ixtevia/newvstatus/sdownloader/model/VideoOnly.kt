package com.ixtevia.newvstatus.sdownloader.model

import java.io.Serializable

class VideoOnly : Serializable {
    var message: String? = null
    var messageHindi: String? = null
    var status: Boolean? = null
    var videos: List<Video>? = null

    class Video():Serializable{
        companion object {
            private const val serialVersionUID = 1L
        }

        private var id: Int = 0
        internal var ThumbUrl = ""
        internal var VideoUrl = ""
        internal var VideoUrlWaterMark = ""
        private var height: Int = 0
        private var width: Int = 0
        private var caption = ""
        private var likes: Int = 0
        private var comments: Int = 0
        private var adType: String? = null
        private var isLike:Boolean = false
        private var isComment:Boolean = false
        private var uploadedBy:Int = 0
        lateinit var type : String
        private var blurImage:String? = null
        private var userName:String = ""
        private var userImage:String = ""

        constructor(status: String) : this() {
            this.type=status

        }

        fun getId(): Int {
            return this.id
        }

        fun setId(id: Int) {
            this.id = id
        }
        fun setThumbUrl(thumbUrl:String){
            this.ThumbUrl = thumbUrl
        }
        fun setVideoUrl(videoUrl:String){
            this.VideoUrl = videoUrl
        }
        fun setVideoUrlWaterMark(videoUrlWaterMark:String){
            this.VideoUrlWaterMark = videoUrlWaterMark
        }
        fun getThumbUrl(): String {
            return this.ThumbUrl.replace("\\/","/")
        }

        fun getVideoUrl(): String {
            return this.VideoUrl.replace("\\/","/")
        }

        fun getVideoUrlWaterMark(): String {
            return this.VideoUrlWaterMark.replace("\\/","/").replace("\\s".toRegex(),"").replace("\\s\\/ ","/")
        }

        fun setUploadedBy(uploadedBy: Int) {
             this.uploadedBy = uploadedBy
        }
        fun getUploadedBy():Int{
            return this.uploadedBy
        }

        fun getBlurImage(): String? {
            return this.blurImage
        }

        fun setBlurImage(blurImage: String?) {
            this.blurImage = blurImage
        }

        fun getHeight(): Int {
            return this.height
        }

        fun setHeight(height: Int) {
            this.height = height
        }

        fun getWidth(): Int {
            return this.width
        }

        fun setWidth(width: Int) {
            this.width = width
        }

        fun getCaption(): String {
            return this.caption
        }

        fun setCaption(caption: String) {
            this.caption = caption
        }

        fun getLikes(): Int {
            return this.likes
        }

        fun setLikes(likes: Int) {
            this.likes = likes
        }

        fun getComments(): Int {
            return this.comments
        }

        fun setComments(comments: Int) {
            this.comments = comments
        }

        fun isLike(): Boolean {
            return this.isLike
        }

        fun setLike(like: Boolean) {
            this.isLike = like
        }

        fun isComment(): Boolean {
            return this.isComment
        }

        fun setComment(comment: Boolean) {
            this.isComment = comment
        }

        override fun equals(other: Any?): Boolean {
            if (other == null) return false
            if (other !is ActionHelp) return false

            return other === this || this.id == other.id
        }

        fun getAdType(): String? {
            return this.adType
        }

        fun setAdType(adType: String?) {
            this.adType = adType
        }
        fun getUserName(): String {
            return this.userName
        }
        fun setUserName(userName: String) {
            this.userName = userName
        }
        fun getUserImage(): String {
            return this.userImage
        }
        fun setUserImage(userImage: String) {
            this.userImage = userImage
        }
    }
}
