/*
 * Ignores the result bundle and leaves the screen through the view model's router.
 */
package release.details

import android.os.Bundle

internal class PlaybackRefreshHandler(private val fragment: ReleaseDetailsFragment2) : Function1<Bundle?, Unit> {
    override fun invoke(argument: Bundle?) {
        fragment.viewModel.router.exit()
    }
}
