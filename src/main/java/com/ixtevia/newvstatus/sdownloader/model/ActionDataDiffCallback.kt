/*
 * Supplies DiffUtil with two lists to compare, casting each element to ActionHelp and matching
 * items only by id; any element that is not an ActionHelp throws ClassCastException during the
 * diff.
 */
package com.ixtevia.newvstatus.sdownloader.model

import androidx.recyclerview.widget.DiffUtil

class ActionDataDiffCallback(mOldEmployeeList: List<Any>, mNewEmployeeList: List<Any>) : DiffUtil.Callback() {
    private val mOldEmployeeList: List<Any>
    private val mNewEmployeeList: List<Any>

    init {
        this.mOldEmployeeList = mOldEmployeeList
        this.mNewEmployeeList = mNewEmployeeList
    }

    override fun getOldListSize(): Int {
        return mOldEmployeeList.size
    }

    override fun getNewListSize(): Int {
        return mNewEmployeeList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val id = (mOldEmployeeList[oldItemPosition] as ActionHelp).id
        val id1 = (mNewEmployeeList[newItemPosition] as ActionHelp).id
        return id == id1
    }

    /**
     * Contents count as the same whenever the ids match, so an item whose other fields changed
     * under the same id is never reported as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val id = (mOldEmployeeList[oldItemPosition] as ActionHelp).id
        val id1 = (mNewEmployeeList[newItemPosition] as ActionHelp).id
        return id == id1
    }

    /**
     * Returns the base DiffUtil.Callback payload, which is null, so a changed item is rebound in
     * full.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? { //you can return particular field for changed item.
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
