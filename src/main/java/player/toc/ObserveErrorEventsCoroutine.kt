/*
 * Forwards every ViewError from the view model's errorEvents to its uiEvents stream, wrapped as
 * ReleaseTocEvent.ViewErrorEvent, for as long as execute keeps collecting.
 */
package player.toc

import errors.ViewError
import kotlinx.coroutines.flow.FlowCollector

class ObserveErrorEventsCoroutine(
    private val viewModel: ReleaseTocViewModel,
) {

    internal suspend fun execute() {
        viewModel.errorEvents.collect(ErrorEventCollector(viewModel))
    }

    internal class ErrorEventCollector(
        private val viewModel: ReleaseTocViewModel,
    ) : FlowCollector<ViewError> {
        override suspend fun emit(
            value: ViewError,
        ) {
            viewModel.uiEvents.emit(ReleaseTocEvent.ViewErrorEvent(value))
        }
    }
}
