package common

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs block in scope and hands its result to onSuccess or its error to onError. */
fun <T> launchWithCallbacks(
    scope: CoroutineScope,
    block: suspend () -> TelnetroResult<T>,
    onSuccess: (T) -> Unit,
    onError: (TelnetroException) -> Unit,
): Job = scope.launch {
    when (val result = block()) {
        is TelnetroResult.Success -> onSuccess(result.data)
        is TelnetroResult.Error -> onError(result.exception)
    }
}

/** The same, in this scope. */
@JvmName("launchWithCallbacksInScope")
fun <T> CoroutineScope.launchWithCallbacks(
    block: suspend () -> TelnetroResult<T>,
    onSuccess: (T) -> Unit,
    onError: (TelnetroException) -> Unit,
): Job = launchWithCallbacks(this, block, onSuccess, onError)
