package player.toc

/**
 * The user agreed to stream on a metered connection: the "stream only on Wi-Fi" setting is turned
 * off, then the release plays from [position].
 */
class ConfirmStreamOnMeteredCoroutine(
    private val viewModel: ReleaseTocViewModel,
    private val releaseId: String,
    private val position: Int,
) {

    internal suspend fun execute() {
        viewModel.playbackController.update(false)
        viewModel.fetchRelease(releaseId, position)
    }
}
