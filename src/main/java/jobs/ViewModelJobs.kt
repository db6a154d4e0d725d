package jobs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.ActionQueue
import kotlinx.coroutines.launch

object ViewModelJobs {
    /**
     * Launches [block] in the view model's scope and keeps the job in [holder], cancelling the one it
     * held, so a later stop can cancel it.
     */
    fun collectIn(viewModel: ViewModel, holder: ActionQueue, block: suspend () -> Unit) {
        val job = viewModel.viewModelScope.launch { block() }
        holder.getAndSet(job)?.cancel()
    }
}
