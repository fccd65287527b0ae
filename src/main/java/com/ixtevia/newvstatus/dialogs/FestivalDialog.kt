/*
 * Shows a dialog with an HTML message and a name field that is prefilled when a name is given, and
 * forwards its two buttons to OnButtonClick. setListener must be called before either button is
 * tapped, since both handlers call the listener with !!.
 */
package com.ixtevia.newvstatus.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.ixtevia.newvstatus.R

class FestivalDialog(var c: Context, private var msg: String?, private var name: String?) : Dialog(c) {

    private var onButtonClick: OnButtonClick? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_festival)
        if (msg != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<TextView>(R.id.message)!!.text = Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY)
            } else {
                findViewById<TextView>(R.id.message)!!.text = Html.fromHtml(msg)
            }
        }

        // A null or empty name leaves the field as the layout defines it.
        if (!(name == null || name!!.isEmpty())) {
            findViewById<TextInputEditText>(R.id.ed_name).setText(name)
        }

        findViewById<TextView>(R.id.negative_button).setOnClickListener {
            // The negative button hands over the EditText itself, so the caller can read or change
            // the field.
            onButtonClick!!.onNegativeButtonClick(findViewById<TextInputEditText>(R.id.ed_name))
        }

        // The positive button passes the field's text trimmed of surrounding whitespace, e.g. "
        // abc " arrives as "abc".
        findViewById<TextView>(R.id.positive_button).setOnClickListener { onButtonClick!!.onPositiveButtonClick(findViewById<TextInputEditText>(R.id.ed_name).text.toString().trim()) }
    }


    interface OnButtonClick {
        fun onNegativeButtonClick(editText: EditText)

        fun onPositiveButtonClick(name: String)
    }

    fun setListener(onButtonClick: OnButtonClick?) {
        this.onButtonClick = onButtonClick
    }
}
