/*
 * Each playback state holder becomes true when its state is in PlaybackStates.activeStates and
 * false otherwise; the source flow is collected again on every collect.
 */
package app.consumption

import app.catalog.PlaybackStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

internal class ActivityPermissionFlow(
    private val source: PlaybackActivityFlow,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.map { it.state in PlaybackStates.activeStates }.collect(collector)
    }
}
