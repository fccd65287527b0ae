/*
 * Shows categories as round images with names and highlights the one the user last tapped. The
 * selected position (row_index) and the chosen category id (CategoryId) live in the companion
 * object. These values are shared by every instance of the adapter and can be read by other code.
 * A tap stores both values and redraws the whole list, so the old highlight clears and the new one
 * appears. A name with a dash shows only the text after its first dash.
 */
package com.ixtevia.newvstatus.sdownloader.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixtevia.newvstatus.R
import com.ixtevia.newvstatus.sdownloader.model.CateLangModel
import com.ixtevia.newvstatus.utils.GlideApp
import de.hdodenhof.circleimageview.CircleImageView

class CategoryAdapter(
    context: AppCompatActivity,
    private val dataSet: ArrayList<CateLangModel>,
    row_index: Int
) : RecyclerView.Adapter<CategoryAdapter.MyViewHolder>() {
    internal var mContext: Context

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var linearcategory: LinearLayout
        internal var imgCategory: CircleImageView
        internal var txtCategoryName: TextView

        init {
            linearcategory = itemView.findViewById<View>(R.id.linearcategory) as LinearLayout
            imgCategory = itemView.findViewById<View>(R.id.imgCategory) as CircleImageView
            txtCategoryName = itemView.findViewById<View>(R.id.txtCategoryName) as TextView
        }

    }

    init {
        mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_view_category, parent, false)

        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // names like "prefix-Name" show only the part after the dash
        if(dataSet[position].categoryName.contains("-")){
            val strSeparator = "-"
            // For example "Music-Pop" splits into ["Music","Pop"] and shows "Pop". "Music-" drops
            // its trailing empty piece, leaving ["Music"], so getOrElse returns "".
            holder.txtCategoryName.text = dataSet[position].categoryName.split(strSeparator.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().getOrElse(1) { "" }

        }else{
            holder.txtCategoryName.text = dataSet[position].categoryName

        }
        // An empty image string loads the placeholder drawable directly rather than handing Glide
        // an empty address.
        if (dataSet[position].categoryImage == "") {
            GlideApp.with(mContext).load(R.drawable.placeholder).placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder).priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgCategory)
        } else {
            GlideApp.with(mContext).load(dataSet[position].categoryImage)
                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                .priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgCategory)
        }


        // The click stores the tapped position and that category's id in the companion. It then
        // rebinds every row, so only the new position gets the grey background.
        holder.imgCategory.setOnClickListener(View.OnClickListener {
            row_index=position
            notifyDataSetChanged()
            CategoryId = dataSet[position].categoryId
        })

        // Positions are compared against the shared row_index, so a value of -1 leaves every row
        // transparent.
        if (row_index == position) {
            holder.linearcategory.setBackgroundColor(mContext.resources.getColor(R.color.grey))
        } else {
            holder.linearcategory.setBackgroundColor(Color.TRANSPARENT)
        }

    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    companion object {
        /**
         * Holds the shared selected position for all adapter instances; -1 means nothing is
         * selected yet.
         */
        internal var row_index = -1

        var CategoryId = 0
        internal var list_index = 1
    }


}
