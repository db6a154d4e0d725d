/*
 * Wires a view model's state and event flows into the fragment. observeState, which BaseFragment
 * runs after setupViews, sends states to bindState and events to handleEvents while the view is at
 * least started.
 */
package presentation.fragment

import androidx.annotation.LayoutRes
import kotlinx.coroutines.flow.FlowCollector
import viewmodel.BaseViewModel

abstract class BaseStateFragment<STATE, EVENT>(
    @LayoutRes layoutRes: Int,
) : BaseFragment(layoutRes) {

    /**
     * Read during onViewCreated, so it must be usable by then.
     */
    abstract val viewModel: BaseViewModel<STATE, EVENT>

    override fun observeState() {
        collect(viewModel.states(), StateCollector())
        collect(viewModel.events(), EventCollector())
    }

    abstract fun bindState(state: STATE)

    abstract fun handleEvents(event: EVENT)

    private inner class StateCollector : FlowCollector<STATE> {

        override suspend fun emit(value: STATE) {
            bindState(value)
        }
    }

    private inner class EventCollector : FlowCollector<EVENT> {
        override suspend fun emit(value: EVENT) {
            handleEvents(value)
        }
    }
}
