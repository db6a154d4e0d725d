/*
 * Turns a ReleaseMediaInfo update into the fragment's progress bar, status text and progress
 * layout visibility. A Progress value drives a bar counted in seconds from position and duration.
 * A Download value drives a percentage bar from a fraction. Any other value, including null, is
 * logged as a warning. Neither drawing branch changes anything while the fragment has no binding.
 */
package release.details

import app.browse.ReleaseMediaInfo
import app.dispatch.LogHelper
import app.progress3.ProgressDispatchMessage
import app.ui.view.setVisibleAnimate
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.math.floor
import kotlin.math.roundToInt

class PlaybackProgressUpdater(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<ReleaseMediaInfo?, Unit> {

    override fun invoke(releaseMediaInfo: ReleaseMediaInfo?) {
        val fragment = receiver as ReleaseDetailsFragment2
        if (releaseMediaInfo is ReleaseMediaInfo.Progress) {
            val binding14 = fragment.binding
            if (binding14 != null) {
                val position = releaseMediaInfo.position
                // Both position and duration must be non-null; if either is missing, nothing on
                // screen changes.
                if (position != null) {
                    val duration = releaseMediaInfo.duration
                    if (duration != null) {
                        val duration2 = duration.toLong()
                        val position2 = position.toLong()
                        val timeUnit = TimeUnit.MILLISECONDS
                        // The bar counts whole seconds, with toSeconds truncating the fraction. A
                        // duration of 125500 ms gives max 125, and a position of 61900 ms gives
                        // progress 61.
                        val progressTarget = timeUnit.toSeconds(duration2).toInt()
                        val indicator = binding14.progressBar
                        // max is written only when the duration in seconds changes, so repeated
                        // ticks for the same release only move progress.
                        if (indicator.max != progressTarget) {
                            indicator.max = progressTarget
                        }

                        indicator.progress = timeUnit.toSeconds(position2).toInt()
                        val speedMultiplier = releaseMediaInfo.speed
                        // Both times are formatted at the playback speed through
                        // durationFormatter.formatScaledMillis. getString fills the format with
                        // the position first, then the duration.
                        val status = fragment.durationFormatter.formatScaledMillis(position2, speedMultiplier)
                        val text = fragment.getString(
                            2131952055,
                            status,
                            fragment.durationFormatter.formatScaledMillis(duration2, speedMultiplier)
                        )
                        binding14.statusText.setText(text)
                        setVisibleAnimate(3, binding14.progressLayout)
                    }
                }
            }
        } else if (releaseMediaInfo is ReleaseMediaInfo.Download) {
            val binding14 = fragment.binding
            if (binding14 != null) {
                val progress = releaseMediaInfo.progress
                if (progress != null) {
                    // progress is a fraction scaled to 0..100. A value of 0.456 gives percent
                    // 45.6, which the bar shows as 46 after rounding, while the text receives
                    // floor(percent), that is 45.0.
                    val progressValue = progress.toFloat()
                    val indicator = binding14.progressBar
                    indicator.max = 100
                    val percent = progressValue * 100
                    indicator.progress = percent.roundToInt()
                    val text = fragment.getString(2131952122, floor(percent))
                    binding14.statusText.setText(text)
                    setVisibleAnimate(3, binding14.progressLayout)
                }
            }
        } else {
            // Covers every other subtype and null; the warning carries the received value.
            LogHelper.warn(fragment, ProgressDispatchMessage(releaseMediaInfo, 1))
        }
    }
}
