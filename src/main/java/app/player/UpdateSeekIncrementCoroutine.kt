/*
 * Emits the chosen seek increment into the release downloader's progress flow.
 */
package app.player

internal class UpdateSeekIncrementCoroutine(
    private val viewModel: PlayerViewModel2,
    private val increment: Int
) {
    suspend operator fun invoke() {
        viewModel.releaseRepositoryHolder.value.dataSource.downloader.progressFlow().emit(increment)
    }
}
