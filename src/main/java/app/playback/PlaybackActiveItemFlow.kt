/*
 * Each collect call wraps the downstream collector in a new adapter and collects the upstream
 * through it, so the idle-to-null mapping runs per collection with no shared state.
 */
package app.playback

import app.catalog.PlaybackStates
import app.playback.progress.PlaybackStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits each upstream holder, or null when its state is one of the idle states.
 */
internal class PlaybackActiveItemFlow(
	private val upstream: Flow<PlaybackStateHolder>,
) : Flow<PlaybackStateHolder?> {

	private class ActiveItemCollector<in T>(
		private val downstream: FlowCollector<T>,
	) : FlowCollector<PlaybackStateHolder> {

		override suspend fun emit(value: PlaybackStateHolder) {
			// The cast is unchecked, but the only construction, in collect, infers T as
			// PlaybackStateHolder?, so both null and holders fit.
			@Suppress("UNCHECKED_CAST")
			downstream.emit(
				(if (value.state in PlaybackStates.idleStates) null
				else value) as T
			)
		}
	}

	override suspend fun collect(collector: FlowCollector<PlaybackStateHolder?>) {
		upstream.collect(ActiveItemCollector(collector))
	}
}
