/*
 * Pushes each PlaybackState to both the play and preview buttons in the same call, so the two
 * receive the same state. Nothing happens while the fragment has no binding.
 */
package release.details

import app.browse.PlaybackState
import kotlin.jvm.internal.FunctionReferenceImpl

class PlaybackStateUpdater(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<PlaybackState, Any?> {

    override fun invoke(playbackState: PlaybackState) {
        val fragment = receiver as ReleaseDetailsFragment2
        val binding14 = fragment.binding
        if (binding14 != null) {
            binding14.playButton.playbackState = playbackState
            binding14.previewButton.playbackState = playbackState
        }
    }
}
