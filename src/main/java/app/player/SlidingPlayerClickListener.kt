package app.player

import android.view.View
import no.rensavo.presentation.player.SlidingPlayerLayout

class SlidingPlayerClickListener constructor(private val layout: SlidingPlayerLayout) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Ignored mid-drag or when already expanded: a tap on the mini player opens the panel.
        if (layout.isDragging() || layout.isExpanded) return
        layout.closeAnimator?.also { closeAnimator ->
            closeAnimator.removeAllUpdateListeners()
            closeAnimator.addUpdateListener(layout.OffsetUpdateListener(layout.maxOffset, -1))
            closeAnimator.start()
        }
    }
}
