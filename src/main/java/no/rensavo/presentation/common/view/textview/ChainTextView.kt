/*
 * Shows a collection as one text, each element turned into text by the caller's transform and
 * joined with a separator read from attribute index 0, or " • " when that attribute is unset.
 */
package no.rensavo.presentation.common.view.textview

import android.content.Context
import android.util.AttributeSet
import app.di.StyleableAttrs
import androidx.appcompat.widget.AppCompatTextView as ListAppender

class ChainTextView(context: Context, attributeSet: AttributeSet?) : ListAppender(context, attributeSet, 0) {

    lateinit var elementSeparator: String

    init {
        val styledAttr = context.obtainStyledAttributes(attributeSet, StyleableAttrs.ChainTextView, 0, 0)
        // Index 0: custom element separator
        elementSeparator = styledAttr.getString(0) ?: " • "
        styledAttr.recycle()
    }

    fun <T> setElements(elements: Collection<T>, transform: (T) -> CharSequence) {
        // An empty collection gives empty text, and any spans returned by transform are lost in
        // the joined String.
        val r = elements.joinToString(separator = elementSeparator, transform = transform)
        text = r
    }
}
