/*
 * Lists past search strings as one platform simple_list_item_1 row each, in array order, and
 * passes a tapped string to the single callback set through setTextClickListener.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// The last searches of the search screen; a tap hands the text to the screen's listener.
class HistoryAdapter(private val activity: Activity, private val historyList: Array<String>) :
    RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    /**
     * This is null until the host sets it, and taps before then are ignored.
     */
    private var textClickListener: ((String) -> Unit)? = null

    fun setTextClickListener(listener: (String) -> Unit) {
        textClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val text = historyList[position]
        holder.txtHistory.text = text
        // The callback is read at tap time, so a listener set after binding still gets taps from
        // rows that are already bound.
        holder.itemView.setOnClickListener { textClickListener?.invoke(text) }
    }

    override fun getItemCount(): Int {
        return historyList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtHistory: TextView = itemView.findViewById(android.R.id.text1)
    }
}
