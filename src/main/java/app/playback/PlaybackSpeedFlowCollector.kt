package app.playback

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

class PlaybackSpeedFlowCollector(
    private val owner: SessionRepository
) {
    /**
     * Suspends while forwarding every stored speed for key to collector, until the DAO flow
     * completes.
     */
    suspend operator fun invoke(collector: FlowCollector<Float>, key: String?) {
        // A missing stored speed falls back to normal speed (1x)
        collector.emitAll(
            owner.sessionDao
                .observe(key)
                .map { speed -> speed as Float? ?: 1.0f }
        )
    }
}
