package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.exception.TelnetroException

/** Callback of a successful asynchronous engine call. */
typealias CBSuccess<T> = (T) -> Unit

/** Callback of a failed asynchronous engine call. */
typealias CBError = (TelnetroException) -> Unit
