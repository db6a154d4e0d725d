/*
 * Shows the user's rating when one exists and swaps which control group is visible; nothing is
 * done while the fragment has no binding.
 */
package release.details

import android.view.View
import app.catalog.Rating
import kotlin.jvm.internal.FunctionReferenceImpl

class RatingUpdater(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Rating?, Unit> {

    override fun invoke(release: Rating?) {
        val fragment = receiver as ReleaseDetailsFragment2
        val binding = fragment.binding
        if (binding != null) {
            // A non-null rating shows the playback controls and hides the actions, and null does
            // the opposite. The note line is GONE for a null, empty or whitespace-only note.
            if (release != null) {
                fragment.setPlaybackControlsVisible(true)
                fragment.setActionsVisible(false)
                binding.ratingView2.setRating(release.value)
                val note = release.note
                binding.ratingNote.setText(note)
                binding.ratingNote.visibility = if (note.isNullOrBlank()) View.GONE else View.VISIBLE
            } else {
                fragment.setActionsVisible(true)
                fragment.setPlaybackControlsVisible(false)
            }
        }
    }
}
