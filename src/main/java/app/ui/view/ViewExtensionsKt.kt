/*
 * View helpers for visibility, text and listeners; the two animate functions fade alpha, switch
 * visibility at the end or start of the fade, and scale the duration by how much of the fade is
 * left.
 */
package app.ui.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText

fun View.setGone() {
	visibility = View.GONE
}

fun View.setGoneAnimate() {
	val targetAlpha = 1f.coerceIn(0f, 1f)
	if (visibility == View.GONE || alpha == 0f) {
		animate().cancel() // stop, if animation is in progress
		setGone()
	} else if (visibility != View.GONE && alpha != 0f && targetAlpha != 0f) {
		alpha = targetAlpha.coerceIn(0f, alpha)
		// With targetAlpha fixed at 1 this reduces to alpha*400, so a view at alpha 0.5 fades out
		// in 200 ms.
		val duration = (1f - (1f - alpha / targetAlpha)) * 400
		animate()
			.withEndAction { setGone() }
			.alpha(0f)
			.setDuration(duration.toLong())
			.start()
	}
}

fun TextView.setTextOrGone(text: String?) {
	if (!text.isNullOrBlank()) {
		setText(text)
		visibility = View.VISIBLE
	} else {
		setText(null)
		visibility = View.GONE
	}
}

fun AppCompatEditText.addOnTextChanged(callback: (String) -> Unit) {
	addTextChangedListener(TextChangedWatcher(callback))
}

fun View.setOnDebouncedClickListener(action: (View) -> Unit) {
	setOnClickListener(DebouncedClickListener(ViewClickFunction(action)))
}

fun View.setVisible(value: Boolean? = true) {
	// null or false gives GONE, never INVISIBLE.
	visibility = if (value == true) View.VISIBLE else View.GONE
}

fun View.setVisibleAnimate(animationFlags: Int = 0) {
	val duration = if ((animationFlags and 1) != 0) {
		400L
	} else {
		150L
	}
	val targetAlpha = 0f.coerceIn(0f, 1f)
	if (visibility == View.VISIBLE && alpha == 1f) {
		animate().cancel() // stop, if animation is in progress
		setVisible(true)
	} else if ((visibility != View.VISIBLE || alpha != 1f) && targetAlpha != 1f) {
		if (visibility != View.VISIBLE && alpha == 1f) {
			// A hidden view left at alpha 1 would otherwise appear at full opacity, so it fades in
			// from 0.
			alpha = targetAlpha.coerceIn(0f, 1f)
		} else {
			alpha = targetAlpha.coerceIn(alpha, 1f)
		}
		// This reduces to duration*(1-alpha): alpha 0.25 without flag bit 1 gives 150*0.75, which
		// is 112 ms.
		val duration2 = duration * (1 - alpha.let { a ->
			if (a == 0f) 0f else if (targetAlpha == 0f) a else 1 - targetAlpha / a
		})
		animate()
			.withStartAction { setVisible(true) }
			.alpha(1f)
			.setDuration(duration2.toLong())
			.start()
	}
}
