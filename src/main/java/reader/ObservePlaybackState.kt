/*
 * Watches the reader config's active-state flow and leaves the reader each time that state becomes
 * true. distinctUntilChanged drops repeated values, and FilteredPlaybackFlow then wraps every
 * collection in a FilteringCollector that forwards only true values and discards false ones. A
 * sequence such as false, true, true, false, true therefore triggers goBack twice. The invoke
 * extension keeps suspending for as long as the upstream flow keeps emitting.
 */
package reader

import app.base.BaseViewModel2
import app.dispatch.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class ObservePlaybackState(
    val viewModel: ReaderViewModel
) {

    suspend operator fun CoroutineScope.invoke() {
        val activeState = (FilteredPlaybackFlow(
                viewModel.readerConfig.activeStateFlow().distinctUntilChanged()
            ))
        // collectLatest cancels a goBack block that has not finished when a newer true value
        // arrives.
        activeState.collectLatest {
            LogHelper.warn(this) { "Playback state changed to active, exiting reader" }
            BaseViewModel2.runSuspend {
                viewModel.goBack()
            }
        }
    }

    /**
     * Implementation of Flow<Boolean> that filters emissions
     */
    class FilteredPlaybackFlow(
        private val upstream: Flow<Boolean>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(
                FilteringCollector(collector)
            )
        }

        /**
         * Custom collector that filters values
         */
        class FilteringCollector(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                if (value) {
                    downstream.emit(value)
                }
            }
        }
    }
}
