package app.playback5

class ObservePlayerProgressCoroutine(
    private val handler: ExoPlayerPlaybackHandler,
    private val state: t4.G_2
) {

    suspend operator fun invoke(scope: Ma.I_2) {
        while (Ma.J_2.e(scope)) {
            val item = handler.getCurrentItem()
            if (item != null) {
                handler.progressTracker.sendProgressUpdate(
                    item, state.n(), state.r(), false
                )
            }
            // Polls every 100 ms; ticks with no current item send nothing.
            Ma.U_2.b(100L)
        }
    }
}
