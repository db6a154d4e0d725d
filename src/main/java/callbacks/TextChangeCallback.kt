package callbacks

import no.rensavo.presentation.common.view.textview.EllipsizeTextView

/**
 * Runs once the text view has laid out new [text]: its lines are known then, so the ellipsis is
 * applied to them.
 */
class TextChangeCallback(private val view: EllipsizeTextView, private val text: CharSequence?) : () -> Unit {
    override fun invoke() {
        view.applyEllipsis()
    }
}
