/*
 * Handles a click for either the rating screen or the reader, chosen by an integer mode. For the
 * reader, it moves the two toolbars in or out, fades the overlay, and then flips the reader's
 * wide-page flag so the next click does the opposite.
 */
package app.rating

import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import no.rensavo.R
import presentation.fragment.BaseFragment
import reader.ReaderFragment

// Mode 0 closes the rating screen; any other mode toggles the reader's toolbars.
internal class RatingClickListener(
    private val owner: BaseFragment<*>,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val target = owner
        when (mode) {
            0 -> {
                val self = target as RatingFragment
                self.screenViewModel.navigateBack()
            }
            else -> {
                val self = target as ReaderFragment
                self.binding10?.let { readerRoot ->
                    val constraints = ConstraintSet()
                    constraints.c(readerRoot.contentLayout)
                    val targetAlpha: Float
                    // In wide-page mode the overlay fades to 0 and the flag then becomes false;
                    // otherwise it fades to 1 and the flag becomes true.
                    if (self.isWidePageMode) {
                        constraints.b(R.id.toolbar, 3)
                        constraints.b(R.id.reader_bottom_toolbar, 4)
                        constraints.d(R.id.toolbar, 4, 3)
                        constraints.d(R.id.reader_bottom_toolbar, 3, 4)
                        targetAlpha = 0f
                    } else {
                        constraints.b(R.id.toolbar, 4)
                        constraints.b(R.id.reader_bottom_toolbar, 3)
                        constraints.d(R.id.toolbar, 3, 3)
                        constraints.d(R.id.reader_bottom_toolbar, 4, 4)
                        targetAlpha = 1f
                    }
                    readerRoot.overlayView.animate().alpha(targetAlpha)
                    // The delayed transition starts before the new constraints are applied, so the
                    // layout change is animated instead of jumping.
                    TransitionManager.beginDelayedTransition(readerRoot.contentLayout)
                    constraints.a(readerRoot.contentLayout)
                    readerRoot.contentLayout.setConstraintSet(null)
                    readerRoot.contentLayout.requestLayout()
                }
                // The flag is flipped even when the reader has no binding.
                self.isWidePageMode = !self.isWidePageMode
            }
        }
    }
}
