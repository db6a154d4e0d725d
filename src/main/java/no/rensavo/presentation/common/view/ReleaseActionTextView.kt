/*
 * Text view that swaps between two styled-attribute labels on activation: index 0 when activated,
 * index 1 otherwise.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import app.di.StyleableAttrs
import androidx.appcompat.widget.AppCompatTextView as BaseTextView

class ReleaseActionTextView(
    context: Context,
    attrs: AttributeSet?,
) : BaseTextView(context, attrs, 0) {

    private val inactiveText: String?
    private val activeText: String?

    init {

        val attributes = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.i,
            0,
            0,
        )

        activeText = attributes.getString(0)
        inactiveText = attributes.getString(1)

        attributes.recycle()
    }

    /**
     * Text changes only here, so until setActivated is first called the view keeps whatever text
     * it already had.
     */
    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        setText(if (activated) activeText else inactiveText)
    }
}
