/*
 * Builds a dialog with an optional title, a message, and either one button, two stacked buttons or
 * two side-by-side buttons. onCreate picks the row by checking isSingleButton first, then
 * isVertical. Clicks are forwarded to an OnButtonClick listener, and no button dismisses the
 * dialog by itself.
 */
package com.ixtevia.newvstatus.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtevia.newvstatus.R

/**
 * The app's alert: a title, a message and its buttons.
 * - isSingleButton: one button only (the positive text, else the negative text, else OK).
 * - isCancelable: whether the back key may close it (the 6-argument form leaves it cancelable).
 * - isVertical: the two buttons stacked one above the other, for long labels.
 * A null button text gets the platform's OK / Cancel.
 */
class CommonDialog(
    context: Context,
    private val title: String?,
    private val message: String?,
    private val negativeText: String?,
    private val positiveText: String?,
    private val isSingleButton: Boolean,
    isCancelable: Boolean,
    private val isVertical: Boolean
) : Dialog(context) {

    /**
     * Since isVertical is passed as false, this form shows the side-by-side pair whenever
     * isSingleButton is false.
     */
    constructor(
        context: Context,
        title: String?,
        message: String?,
        negativeText: String?,
        positiveText: String?,
        isSingleButton: Boolean
    ) : this(context, title, message, negativeText, positiveText, isSingleButton, true, false)

    /**
     * The click lambdas read this at click time, so a listener set after onCreate still takes
     * effect.
     */
    private var onButtonClick: OnButtonClick? = null

    init {
        // Applied at construction, before onCreate; a later setCancelable call by the caller
        // overrides it.
        setCancelable(isCancelable)
    }

    interface OnButtonClick {
        fun onPositiveButtonClick()

        fun onNegativeButtonClick()

        /**
         * These three defaults route the single and stacked buttons to the two required callbacks,
         * so a listener that implements only those two handles every layout.
         */
        fun onSingleButtonClick() {
            onPositiveButtonClick()
        }

        fun onVerticalPositiveButtonClick() {
            onPositiveButtonClick()
        }

        fun onVerticalNegativeButtonClick() {
            onNegativeButtonClick()
        }
    }

    /**
     * The property and setListener write the same field. Renaming the property's setter to
     * putListener avoids a JVM signature clash with setListener.
     */
    var listener: OnButtonClick?
        @JvmName("listener") get() = onButtonClick
        @JvmName("putListener") set(value) {
            onButtonClick = value
        }

    fun setListener(onButtonClick: OnButtonClick?) {
        this.onButtonClick = onButtonClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common)

        val titleView = findViewById<TextView>(R.id.title)
        // A null or empty title is set to GONE, so it takes no space.
        if (title.isNullOrEmpty()) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = title
        }
        findViewById<TextView>(R.id.message).text = message ?: ""

        val okText = positiveText ?: context.getString(android.R.string.ok)
        val cancelText = negativeText ?: context.getString(android.R.string.cancel)

        val singleButton = findViewById<TextView>(R.id.single_button)
        val horizontalButtons = findViewById<LinearLayout>(R.id.horizontal_buttons)
        val verticalButtons = findViewById<LinearLayout>(R.id.vertical_buttons)
        // All three rows start hidden, so the when below shows exactly one.
        singleButton.visibility = View.GONE
        horizontalButtons.visibility = View.GONE
        verticalButtons.visibility = View.GONE

        when {
            isSingleButton -> {
                singleButton.visibility = View.VISIBLE
                // Example: a null positiveText with negativeText "Close" gives a button reading
                // Close that calls onSingleButtonClick.
                singleButton.text = positiveText ?: negativeText ?: context.getString(android.R.string.ok)
                singleButton.setOnClickListener { onButtonClick?.onSingleButtonClick() }
            }
            // Checked only when isSingleButton is false, so isVertical has no effect on a
            // single-button dialog.
            isVertical -> {
                verticalButtons.visibility = View.VISIBLE
                val positive = findViewById<TextView>(R.id.vertical_positive_button)
                val negative = findViewById<TextView>(R.id.vertical_negative_button)
                positive.text = okText
                negative.text = cancelText
                positive.setOnClickListener { onButtonClick?.onVerticalPositiveButtonClick() }
                negative.setOnClickListener { onButtonClick?.onVerticalNegativeButtonClick() }
            }
            else -> {
                horizontalButtons.visibility = View.VISIBLE
                val positive = findViewById<TextView>(R.id.positive_button)
                val negative = findViewById<TextView>(R.id.negative_button)
                positive.text = okText
                negative.text = cancelText
                positive.setOnClickListener { onButtonClick?.onPositiveButtonClick() }
                negative.setOnClickListener { onButtonClick?.onNegativeButtonClick() }
            }
        }
    }
}
