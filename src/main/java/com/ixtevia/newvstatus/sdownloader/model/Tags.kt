package com.ixtevia.newvstatus.sdownloader.model

import java.io.Serializable

/**
 * Serializable tag id and name; the setters write the same public fields.
 */
class Tags :Serializable{
    @JvmField var tagId : Int = 0
    @JvmField var tagName: String = ""
    fun setTagId(tagId: Int) { this.tagId = tagId }
    fun setTagName(tagName: String) { this.tagName = tagName }
}
