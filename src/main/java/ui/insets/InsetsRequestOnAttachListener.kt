/*
 * Requests an insets pass when a view attaches, then unregisters itself so it runs only once.
 */
package ui.insets

import android.view.View

internal class InsetsRequestOnAttachListener : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        v.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(v: View) {}

}
