package app.player

import android.view.View

internal class ItemTapCallback(
    private val owner: PlayerController
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // The argument is passed through unchecked. Nothing happens without a createBookmark
        // action.
        val click = owner.createBookmark
        val arg = owner.createBookmarkArgument
        if (click != null) {
            click.invoke(arg)
        }
    }
}
