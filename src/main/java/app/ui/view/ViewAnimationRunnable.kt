/*
 * For mode 0 this Runnable hides the target and restores full opacity; for any other mode it
 * treats the target as a ContentLoadingProgressBar and schedules it to show after 500 ms.
 */
package app.ui.view

import android.view.View
import androidx.core.widget.ContentLoadingProgressBar

class ViewAnimationRunnable(
	private val mode: Int,
	private val target: View,
) : Runnable {
	override fun run() {
		when (mode) {
			0 -> {
				// setGone
				target.setGone()
				target.alpha = 1f
			}
			else -> {
				// show
				(target as ContentLoadingProgressBar).apply {
					mStartTime = -1
					mDismissed = false
					removeCallbacks(mDelayedHide)
					mPostedHide = false
					if (!mPostedShow) {
						postDelayed(mDelayedShow, 500)
						mPostedShow = true
					}
				}
			}
		}
	}
}
