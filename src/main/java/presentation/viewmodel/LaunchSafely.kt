package presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] in the view model's scope; an exception it throws goes to [handler], not the app. */
fun ViewModel.launchSafely(handler: CoroutineExceptionHandler, block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(handler, block = block)
