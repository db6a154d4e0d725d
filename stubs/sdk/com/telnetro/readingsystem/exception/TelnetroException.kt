// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
@file:JvmName("TelnetroExceptionKt")

package com.telnetro.readingsystem.exception

/**
 * Base of every error the reading system reports. errorType is the machine-readable code (for example
 * a ZIP error code or the web engine's error type), errorDomain the component that raised it.
 */
public open class TelnetroException @JvmOverloads constructor(
    message: String?,
    public val errorType: String? = null,
    public val errorDomain: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)

/** Returns this when it already is a TelnetroException, else wraps it with its message. */
public fun Throwable.toTelnetroException(): TelnetroException =
    this as? TelnetroException ?: TelnetroException(message ?: toString(), cause = this)
