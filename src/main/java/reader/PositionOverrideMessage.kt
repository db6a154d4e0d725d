/*
 * Produces, on each invocation, a message naming the reader position stored under
 * "initial_position" in the view model's saved state.
 */
package reader

import app.browse.ReaderPosition

class PositionOverrideMessage(
    private val viewModel: ReaderViewModel
) : Function0<Any> {
    override fun invoke(): Any {
        // The handle is read at call time, and an absent entry appears as "null" in the text.
        return "Overriding reader item config with position " + viewModel.savedStateHandle.get<ReaderPosition>("initial_position")
    }
}
