/*
 * Wraps a View callback as a class that implements the function type.
 */
package app.ui.view

import android.view.View

class ViewClickFunction(val callback: (View) -> Unit) : (View) -> Unit {
	override fun invoke(view: View) = callback(view)
}
