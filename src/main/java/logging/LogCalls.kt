package logging

import app.dispatch.LogHelper
import app.log.LogRouter

/** Logs [message] at [priority] (android.util.Log's levels) with [error], tagged by the receiver. */
fun Any.log(error: Throwable?, responseCode: Long?, message: () -> Any?, priority: Int) =
    LogRouter.instance.log(priority, LogHelper.tagOf(this), responseCode, message, error)
