/*
 * Stops playback through the zoom controller's playback controller when invoked.
 */
package reader

class StopPlayback(
    val viewModel: ReaderViewModel
){
    suspend fun invoke() {
        viewModel.zoomController.playbackController.stop()
    }
}
