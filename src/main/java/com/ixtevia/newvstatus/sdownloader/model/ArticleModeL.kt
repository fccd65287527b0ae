/*
 * Holds a list of articles with a status flag and messages; each Artical exposes public nullable
 * fields through @JvmField along with explicit setters, and carries a type string fixed when it is
 * constructed.
 */
package com.ixtevia.newvstatus.sdownloader.model

class ArticleModeL {

    var articals: List<Artical>? = null
    var status: Boolean? = null
    var message: String? = null
    var messageHindi: String? = null

    class Artical {

        @JvmField var articalId: Int? = null
        @JvmField var title: String? = null
        @JvmField var isCoverImage: Boolean? = null
        @JvmField var coverData: String? = null
        @JvmField var coverThumb: String? = null
        /**
         * Set by the only constructor, so it is always initialized; Artical has no no-argument
         * constructor.
         */
        lateinit var type: String

        fun setArticalId(articalId: Int?) { this.articalId = articalId }
        fun setTitle(title: String?) { this.title = title }
        fun setCoverData(coverData: String?) { this.coverData = coverData }
        fun setCoverImage(isCoverImage: Boolean?) { this.isCoverImage = isCoverImage }
        fun setCoverThumb(coverThumb: String?) { this.coverThumb = coverThumb }

        constructor(type: String) {
            this.type = type
        }

    }
}
