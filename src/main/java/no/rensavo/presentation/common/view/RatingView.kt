/*
 * Shows a star rating by clipping each child image: full stars up to the whole part, a partial
 * star for the fraction, empty stars after.
 */
package no.rensavo.presentation.common.view

import androidx.core.view.children
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import no.rensavo.R

class RatingView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_rating, this, true)
    }

    fun setRating(rating: Float) {
        // Ratings above 5 are capped at 5 before use.
        val boundedRating = if (rating > 5) 5f else rating
        val floorRating = boundedRating.toInt()
        // Every child must be an ImageView holding a ClipDrawable, or the casts throw; for 3.5,
        // children 0 to 2 get level 10000, child 3 gets 5000 and the rest 0.
        children.forEachIndexed { index, view ->
            val clipDrawable = (view as ImageView).drawable as ClipDrawable
            // level 10000 shows the whole star
            when {
                index + 1 <= floorRating -> clipDrawable.level = 10000
                index == floorRating -> clipDrawable.level = (10000 * (boundedRating - floorRating)).toInt()
                else -> clipDrawable.level = 0
            }
        }
    }
}
