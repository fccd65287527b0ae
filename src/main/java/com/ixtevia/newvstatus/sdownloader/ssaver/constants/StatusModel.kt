/*
 * Holds one saved status item: its path, timestamp and MIME type, all stored as strings. The item
 * can move between components as a Parcelable, or be serialized. The Parcel constructor reads
 * fields in the same order writeToParcel writes them; type is not included, so a copy rebuilt from
 * a Parcel has a null type.
 */
package com.ixtevia.newvstatus.sdownloader.ssaver.constants

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class StatusModel : Parcelable, Serializable {

    var type: String? = null
    var statusPath: String?
    var statusTimestamp: String?
    var statusMimeType: String?


    protected constructor(`in`: Parcel) {
        // The read order must stay identical to the write order in writeToParcel, or the fields
        // swap.
        statusPath = `in`.readString()
        statusTimestamp = `in`.readString()
        statusMimeType = `in`.readString()
    }

    constructor(statusPath: String, statusTimestamp: String, statusMimeType: String) : super() {
        this.statusTimestamp = statusTimestamp
        this.statusMimeType = statusMimeType
        this.statusPath = statusPath
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(statusPath)
        dest.writeString(statusTimestamp)
        dest.writeString(statusMimeType)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by its CREATOR name when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<StatusModel> {
        override fun createFromParcel(`in`: Parcel): StatusModel {
            return StatusModel(`in`)
        }

        override fun newArray(size: Int): Array<StatusModel?> {
            return arrayOfNulls(size)
        }
    }


}
