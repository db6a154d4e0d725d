/*
 * Tap callback that passes the controller's current progress to onCreateBookmark and skips the
 * call when no handler is set.
 */
package app.player

import android.view.View

internal class ItemTapCallback(
    private val owner: PlayerController
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val click = owner.onCreateBookmark
        val arg = owner.progress
        if (click != null) {
            click.invoke(arg)
        }
    }
}
