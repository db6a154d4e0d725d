package common

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The callback forms of the reading system's suspend calls: runs block in the owner's scope (the
 * owner is also block's receiver, so a member reference like `Type::member` fits) and hands a
 * Success to onSuccess and an Error to onError.
 */
object CallbackBridge {

    fun <S : CoroutineScope, T> launchWithCallbacks(
        owner: S,
        block: suspend S.() -> TelnetroResult<T>,
        onSuccess: (T) -> Unit,
        onError: (TelnetroException) -> Unit,
    ): Job = common.launchWithCallbacks(owner, { owner.block() }, onSuccess, onError)

    /** For calls whose result carries nothing: onSuccess takes no argument. */
    @JvmName("launchWithUnitCallbacks")
    fun <S : CoroutineScope> launchWithCallbacks(
        owner: S,
        block: suspend S.() -> TelnetroResult<Unit>,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit,
    ): Job = common.launchWithCallbacks(owner, { owner.block() }, { onSuccess() }, onError)

    /** The same call under the parameter names the page progression timeline uses. */
    fun <S : CoroutineScope, T> launch(
        scope: S,
        operation: suspend S.() -> TelnetroResult<T>,
        onSuccess: (T) -> Unit,
        onError: (TelnetroException) -> Unit,
    ): Job = launchWithCallbacks(scope, operation, onSuccess, onError)

    /** The same, for calls whose result carries nothing. */
    @JvmName("launchUnit")
    fun <S : CoroutineScope> launch(
        scope: S,
        operation: suspend S.() -> TelnetroResult<Unit>,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit,
    ): Job = launchWithCallbacks(scope, operation, onSuccess, onError)
}
