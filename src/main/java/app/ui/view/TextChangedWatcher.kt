/*
 * Passes the whole text to the callback after each edit and ignores the other two events; a null
 * Editable arrives as the string "null".
 */
package app.ui.view

import android.text.Editable
import android.text.TextWatcher

class TextChangedWatcher(
	private val callback: (String) -> Unit,
) : TextWatcher {
	override fun afterTextChanged(s: Editable?) {
		callback(s.toString())
	}

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
