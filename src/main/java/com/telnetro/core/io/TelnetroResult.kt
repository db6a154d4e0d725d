/*
 * Holds either a success value or a TelnetroException. getOrNull gives the value, or null for
 * Error; onSuccess and onError run their action only on the matching case and return the same
 * result, so calls chain as result.onSuccess { ... }.onError { ... }.
 */
package com.telnetro.core.io

import com.telnetro.readingsystem.exception.TelnetroException

public sealed class TelnetroResult<out T> {
    public data class Success<out T>(public val data: T) : TelnetroResult<T>()
    public data class Error(public val exception: TelnetroException) : TelnetroResult<Nothing>()

    public fun getOrNull(): T? {
        return (this as? Success)?.data
    }

    public inline fun onSuccess(action: (T) -> Unit): TelnetroResult<T> {
        if (this is Success) action(data)
        return this
    }

    public inline fun onError(action: (TelnetroException) -> Unit): TelnetroResult<T> {
        if (this is Error) action(exception)
        return this
    }
}
