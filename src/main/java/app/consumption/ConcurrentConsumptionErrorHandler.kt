/*
 * Holds the concurrent consumption violation as a nullable flag and exposes it as a flow. setError
 * writes true and resetError writes false. The flag starts as null, meaning neither has run yet.
 * getErrorFlow returns the flag combined with navigation state, so listeners get the current value
 * again on each navigation change.
 */
package app.consumption

import app.dispatch.LogHelper
import app.navigation2.SessionNavigationHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class ConcurrentConsumptionErrorHandler(
    navigationHolder: SessionNavigationHolder,
) : ConcurrentConsumptionErrorDispatcher, ConsumptionErrorOperator {

    // region State
    
    val errorState: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    /**
     * Emits whenever either source emits, once both have emitted. The lambda drops the navigation
     * value, so a navigation change re-sends the current flag. For example, calling setError twice
     * gives one true from the state flow, but a later navigation change emits true again.
     */
    private val errorFlow: Flow<Boolean?> = combine(
        navigationHolder.createNavigationState().distinctUntilChanged(),
        errorState.asStateFlow(),
    ) { _, hasError -> hasError }
    
    // endregion
    
    
    // region External control
    
    override fun resetError() {
        LogHelper.info(this, ResetConcurrentErrorLog)
        // Writes false rather than null, so listeners that filter out nulls still see the reset.
        errorState.value = false
    }


    override fun setError() {
        LogHelper.info(this, DispatchConcurrentErrorLog)
        errorState.value = true
    }
    
    // endregion


    // region Listen for errors

    override fun getErrorFlow(): Flow<Boolean?> = errorFlow

    // endregion
}
