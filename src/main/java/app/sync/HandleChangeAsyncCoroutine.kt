package app.sync

import app.dispatch.debug
import app.dispatch.error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import no.rensavo.data.common.model.dto.ChangeDto

/**
 * Handles sync of the given change. If change key is not known that change entry will be ignored.
 */
class HandleChangeAsyncCoroutine(
    private val change: ChangeDto,
    private val handler: UserActionsSynchronizer,
    private val accountId: String
) {
    /**
     * Returns the Deferred at once. Handling errors are logged inside, not rethrown.
     */
    operator fun invoke(scope: CoroutineScope) =
        scope.async { HandleChangeEntriesCoroutine(change, handler, accountId)(this) }

    class HandleChangeEntriesCoroutine(
        private val dto: ChangeDto,
        private val synchronizer: UserActionsSynchronizer,
        private val accountId: String
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            try {
                scope.debug(HandlingUserChangeMessage(dto.type))

                // A type matching no branch is ignored without error or log beyond the debug line.
                synchronizer.handleChange(accountId, dto)
            } catch (e: Throwable) {
                // The failure is logged with the change id, so one bad change does not fail the
                // caller.
                scope.error(e, null, UnableToHandleChangeMessage(dto))
            }
        }

        class HandlingUserChangeMessage(
            private val key: String
        ) : () -> Any {
            override fun invoke(): Any = "Handling user change for: $key"
        }

        class UnableToHandleChangeMessage(
            private val dto: ChangeDto
        ) : () -> Any {
            override fun invoke(): Any = "Unable to handle user change entry for change: ${dto.id}"
        }
    }
}
