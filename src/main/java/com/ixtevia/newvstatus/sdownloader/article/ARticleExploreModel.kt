/*
 * Serializable data holder for an explore response: a status flag, messages in two languages,
 * trending tags, and tag categories that each carry their own tags.
 */
package com.ixtevia.newvstatus.sdownloader.article

import java.io.Serializable

class ARticleExploreModel: Serializable {

    var status: Boolean = false

    var message: String? = null

    var messageHindi: String? = null

    /**
     * Both lists start empty rather than null, so callers can iterate them without checks.
     */
    var trendingTags = ArrayList<Tag>()

    var uploadTagCategories = ArrayList<UploadTagCategory>()


    /**
     * As an inner class, each instance keeps a reference to its enclosing model. It can only be
     * created from a model instance, and serializing it also serializes that model.
     */
    inner class UploadTagCategory : Serializable {

        var categoryId: Int? = null

        var categoryName: String? = null

        var categoryImage: String? = null

        var backgroundColor: String? = null

        var languageId: Int? = null

        var tags = ArrayList<Tag>()

    }

    inner class Tag : Serializable {
        var tagId: Int? = null

        var tagName: String? = null

        var categoryId: Int? = null

        var isSelect:Boolean = false

    }
}
