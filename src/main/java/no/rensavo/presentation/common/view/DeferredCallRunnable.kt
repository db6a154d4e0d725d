/*
 * Runs a deferred UI action picked by kind: 0 shows the argument drawable on a CoverView; any
 * other kind selects the entry's position and item on the adapter.
 */
package no.rensavo.presentation.common.view

import android.graphics.drawable.Drawable
import app.selection.SelectionAdapter

class DeferredCallRunnable(
	val kind: Int,
	val target: Any?,
	val argument: Any?,
) : Runnable {
	override fun run() {
		when (kind) {
			0 -> (target as CoverView).showDrawable(argument as Drawable, CoverSource.Kind.DRAWABLE)
			else -> {
				val entry = target as SelectionAdapter.SelectionEntry
				val position = entry.position
				(argument as SelectionAdapter).select(position, entry.item)
			}
		}
	}
}
