// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.exception.TelnetroException

/** Callback of a successful asynchronous engine call. */
typealias CBSuccess<T> = (T) -> Unit

/** Callback of a failed asynchronous engine call. */
typealias CBError = (TelnetroException) -> Unit
