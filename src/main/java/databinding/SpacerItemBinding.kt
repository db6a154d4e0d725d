/*
 * Holds a spacer row's ConstraintLayout root and its placeholder view, both passed in by whoever
 * builds it; it performs no lookups.
 */
package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/spacer_item.xml (bound by app.mybooks.SpacerAdapter). */
class SpacerItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val placeholder: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
