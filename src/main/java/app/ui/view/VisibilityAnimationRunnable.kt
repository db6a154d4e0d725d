/*
 * Depending on mode, this Runnable shows a View, counts down a CountdownState under its lock, or
 * hides a ContentLoadingProgressBar while keeping it on screen for at least 500 ms after its start
 * time.
 */
package app.ui.view

import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import app.tasks.CountdownState

class VisibilityAnimationRunnable(
	private val target: Any,
	private val mode: Int,
) : Runnable {
	override fun run() {
		when (mode) {
			0 -> (target as View).setVisible(true) // setVisibleAnimate
			1 -> {
				// counts down one pending part; going below zero is recorded as an error
				val state = target as CountdownState
				synchronized(state.lock) {
					// Once the state is finished, further calls change nothing.
					if (!state.finished) {
						val remaining = --state.remaining
						if (remaining <= 0L) {
							if (remaining < 0L) {
								val error = IllegalStateException()
								synchronized(state.lock) {
									state.failure = error
								}
							} else {
								state.complete()
							}
						}
					}
				}
			}
			else -> {
				(target as ContentLoadingProgressBar).apply {
					mDismissed = true
					removeCallbacks(mDelayedShow)
					mPostedShow = false
					val diff = System.currentTimeMillis() - mStartTime
					if (diff >= 500 || mStartTime == -1L) {
						visibility = View.GONE
					} else if (!mPostedHide) {
						// Hides after the rest of the 500 ms: a bar shown 200 ms ago gets a hide
						// posted 300 ms later, and the hide is posted at most once.
						postDelayed(mDelayedHide, 500 - diff)
						mPostedHide = true
					}
				}
			}
		}
	}
}
