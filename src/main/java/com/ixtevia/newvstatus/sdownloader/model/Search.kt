/*
 * Holds a message pair, status flag and list of tag entries; every field, list included, starts
 * null.
 */
package com.ixtevia.newvstatus.sdownloader.model

import java.util.ArrayList

class Search {

    var message: String? = null
    var messageHindi: String? = null
    var status: Boolean? = null
    var tagSearches: ArrayList<TagSearch>? = null
    inner class TagSearch {
        var categoryId: Int? = null
        var tagId: Int? = null
        var tagName: String? = null
    }

}
