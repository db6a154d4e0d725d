/*
 * Pauses playback through the page layout's playback controller when invoked.
 */
package reader

class PausePlayback(
    val viewModel: ReaderViewModel
){
    suspend fun invoke() {
        viewModel.pageLayout.playbackController.pausePlayback()
    }
}
