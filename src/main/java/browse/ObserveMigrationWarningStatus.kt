/*
 * Turns the pending migration-warning value into events. invoke reads the session store's flow,
 * drops repeated values, keeps only true values through FilteredFlow, and posts a Unit to
 * migrationWarningEvent for each value left.
 */
package browse

import app.livedata.postUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveMigrationWarningStatus(private val viewModel: BrowseViewModel) {

    suspend operator fun invoke() {
        val flow = viewModel.migrationStatusSource.holder.sessionStore.migrationWarningPending().value
        // Repeats are dropped before filtering. The sequence true, false, true posts twice, while
        // true, true posts once.
        FilteredFlow(flow.distinctUntilChanged())
            .collect(MigrationWarningCollector(viewModel))
    }

    class MigrationWarningCollector(
        private val viewModel: BrowseViewModel
    ) : FlowCollector<Boolean> {
        /**
         * value is always true here, since FilterCollector never passes false.
         */
        override suspend fun emit(value: Boolean) {
            viewModel.migrationWarningEvent.postUnit()
        }
    }

    // Passes on only the true values of the wrapped flow.
    class FilteredFlow(
        private val flow: Flow<Boolean>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(FilterCollector(collector))
        }

        class FilterCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                if (value) {
                    collector.emit(value)
                }
            }
        }
    }
}
