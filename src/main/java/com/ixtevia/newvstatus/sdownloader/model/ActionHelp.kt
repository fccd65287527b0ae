package com.ixtevia.newvstatus.sdownloader.model

import java.io.Serializable

class ActionHelp : Serializable {
    lateinit var type: String

    internal var like: Int = 0

    var share: Int = 0

    var comment: Int = 0
    internal lateinit var Data: String
    var isCommentb: Boolean = false
    var isLandscape: Boolean = false
    internal var isLike: Boolean = false
    var action: Int = 0
    internal lateinit var DataWatermark: String
    lateinit var name: String
    var id: Int = 0
    lateinit var downVideo_path: String
    var categoryId: Int = 0
    internal lateinit var VideoThumb: String
    var width: Int = 0
    var height: Int = 0
    var categoryName: String = "abc"
    var categoryImage: String = ""
    lateinit var userName: String
    lateinit var userImage: String
    var isFollow: Boolean = false
    var languageId: Int = 0
    var groupId: Int = 0
    var uploadedBy: Int = 0
    var imageHeight: Int = 0
    var userStatus: String = ""
        get() = field.replace("Dil Hindustani App", "Snack video app")
    var tagList: ArrayList<Tags>? = null
    var blurImage: String? = null
    var status: Boolean? = null
    lateinit var caption: String
    var adType: String? = null

    constructor() {}

    constructor(type: String) {
        this.type = type
    }

    fun getData(): String {
        return Data.replace("\\/", "/")
    }

    fun setData(data: String) {
        this.Data = data
    }

    // unescapes slashes and strips all whitespace
    fun getDataWatermark(): String {
        val resp = DataWatermark.replace("\\/", "/")
        return resp.replace("\\s".toRegex(), "").replace("\\s\\/ ", "/")

    }

    fun setDataWatermark(data: String) {
        this.DataWatermark = data
    }

    fun getVideoThumb(): String {
        return VideoThumb.replace("\\/", "/")
    }

    fun setVideoThumb(videoThumb: String) {
        this.VideoThumb = videoThumb
    }

    override fun equals(obj: Any?): Boolean {

        if (obj == null) {
            return false
        }
        if (obj !is ActionHelp) {
            return false
        }
        return obj === this || this.id == obj.id
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
