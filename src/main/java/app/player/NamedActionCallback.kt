/*
 * Calls onCoverClick with the current release's id, and does nothing if the release, its id or the
 * handler is null.
 */
package app.player

import android.view.View

class NamedActionCallback(
    private val owner: PlayerController
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        owner.release?.let { v ->
            v.release.id?.let { id -> owner.onCoverClick?.invoke(id) }
        }
    }
}
