package com.ixtevia.newvstatus.sdownloader.model

import java.io.Serializable

class Tags :Serializable{
    var tagId : Int = 0
    lateinit var tagName: String
}
