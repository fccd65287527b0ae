package com.ixtevia.newvstatus.sdownloader.model

class ArticleModeL {

    var articals: List<Artical>? = null
    var status: Boolean? = null
    var message: String? = null
    var messageHindi: String? = null

    class Artical {

        var articalId: Int? = null
        var title: String? = null
        var isCoverImage: Boolean? = null
        var coverData: String? = null
        var coverThumb: String? = null
        lateinit var type: String

        constructor(type: String) {
            this.type = type
        }

    }
}
