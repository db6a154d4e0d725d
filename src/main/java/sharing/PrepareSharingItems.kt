/*
 * Fills the view model's share-target list from the file repository, mapping each target to view
 * data.
 */
package sharing

import app.presentation.mapping.ViewDataMappers

internal class PrepareSharingItems(private val viewModel: ShareReleaseViewModel) {

    suspend fun run() = with(viewModel) {
        try {
            loading.postValue(true)
            sharingItems.postValue(
                fileRepository.getShareTargets().map { target ->
                    ViewDataMappers.shareTargetMapper.mapper(target)
                }
            )
        } finally {
            // Clears the flag even when loading throws.
            loading.postValue(false)
        }
    }
}
