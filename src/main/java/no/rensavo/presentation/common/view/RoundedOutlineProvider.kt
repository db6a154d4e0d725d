/*
 * Clips a view group to a rounded rectangle sized from the target group's current width and
 * height, not from the view passed to getOutline.
 */
package no.rensavo.presentation.common.view

import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

/**
 * Makes a view outline rounded.
 */
class RoundedOutlineProvider(private val target: ViewGroup, private val radius: Float) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, target.width, target.height, radius)
    }
}
