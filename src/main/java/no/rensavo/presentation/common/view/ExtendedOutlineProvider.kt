package no.rensavo.presentation.common.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds only the top corners of a view's outline by extending the outline below the view's bottom edge.
 */
class ExtendedOutlineProvider(private val extraHeight: Int, private val view: View) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        // extraHeight is both the radius and the overhang, so the bottom corners fall outside the
        // view. For example, a radius of 16 draws down to height + 16.
        outline.setRoundRect(0, 0, this.view.width, this.view.height + extraHeight, extraHeight.toFloat())
    }
}
