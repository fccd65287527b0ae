/*
 * Serializable settings holding languages, a version, video tags and article categories.
 */
package com.ixtevia.newvstatus.model

import java.io.Serializable

class Settings : Serializable {
    var isLanguageSelectable: Boolean? = null

    /**
     * The val keeps the same list object, while its contents stay mutable.
     */
    val languages: ArrayList<Language> = ArrayList()
    /**
     * Exposes the private version, which stays null until something assigns it.
     */
    fun getVersion() = version

    private var version: Int? = null
    var commonVideoTagsNew: List<CommonVideoTag> = ArrayList()

    class CommonVideoTag {
        public var tagId = 0

        public var tagName: String? = null
    }

    var commonVideoTags: List<CommonVideoTag> = ArrayList()

    class ArticalTab {
        public var categoryId = 0

        public var categoryName: String? = null
    }

    var articleCategory: List<ArticalTab> = ArrayList()
}
