/*
 * Fetches the size for the view model's release and posts it into durationLiveData.
 */
package release.finish

class DownloadedSizeLoader(
    private val viewModel: ReleaseFinishViewModel
) {

    suspend fun load() {
        viewModel.durationLiveData.postValue(viewModel.mediaRepository.source.fetchSize(viewModel.releaseId))
    }
}
