/*
 * Runs the action only if the same view's previous click, suppressed or not, came more than 500 ms
 * of uptime earlier; weak keys let times of collected views drop out.
 */
package app.ui.view

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

class DebouncedClickListener(
	private val action: ViewClickFunction,
) : View.OnClickListener {
	private val lastClickTimes = WeakHashMap<View, Long>()

	override fun onClick(v: View) {
		val lastClickTime = lastClickTimes[v]
		val currentTime = SystemClock.uptimeMillis()
		lastClickTimes[v] = currentTime

		if (lastClickTime == null || currentTime - lastClickTime > 500) {
			action(v)
		}
	}
}
