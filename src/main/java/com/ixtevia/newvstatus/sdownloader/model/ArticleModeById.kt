/*
 * Holds the result for one article: the article itself, its tags, related articles, a status flag
 * and messages. Every field is nullable and starts as null, so any part absent from the source
 * stays null.
 */
package com.ixtevia.newvstatus.sdownloader.model

class ArticleModeById {
    var artical: Artical? = null
    var articalTags: List<ArticalTag>? = null
    var relatedArticals: List<RelatedArtical>? = null
    var status: Boolean? = null
    var message: String? = null
    var messageHindi: String? = null

    class Artical {

        var articalId: Int? = null
        var title: String? = null
        var isCoverImage: Boolean? = null
        var coverData: String? = null
        var coverThumb: String? = null
        var data: String? = null
        var dataShareUrl: String? = null

    }

    class ArticalTag {

        var tagId: Int? = null
        var tagName: String? = null

    }

    /**
     * Has the same fields as Artical except dataShareUrl.
     */
    class RelatedArtical {

        var articalId: Int? = null
        var title: String? = null
        var isCoverImage: Boolean? = null
        var coverData: String? = null
        var coverThumb: String? = null
        var data: String? = null

    }
}
