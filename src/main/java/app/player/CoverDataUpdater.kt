/*
 * Loads the release cover into the cover view through the fragment's image loader, using the
 * placeholder option, and sets the title text from the release.
 */
package app.player

import app.catalog.ReleaseBundle
import app.databinding.FullScreenPlayerBinding
import no.rensavo.presentation.common.view.CoverLoadOptions
import no.rensavo.presentation.player.FullScreenPlayerFragment

internal class CoverDataUpdater(
    private val binding: FullScreenPlayerBinding,
    private val fragment: FullScreenPlayerFragment
) : (ReleaseBundle) -> Unit {
    override fun invoke(data: ReleaseBundle) {
        val coverView = binding.coverView
        val release = data.release
        coverView.loadCover(
            fragment.imageLoader,
            release.cover,
            CoverLoadOptions.Placeholder
        )
        binding.titleView.text = release.title
    }
}
