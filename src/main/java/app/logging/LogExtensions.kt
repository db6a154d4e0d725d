package app.logging

import app.dispatch.LogHelper


// Logging shorthands over LogHelper. The receiver (or the first argument) names the tag; the
// message is a lambda that runs only when a logger takes the level.

fun LOGV(tag: Any, message: () -> Any?) { LogHelper.verbose(tag, message) }
fun LOGD(tag: Any, message: () -> Any?) { LogHelper.debug(tag, message) }
fun LOGI(tag: Any, message: () -> Any?) { LogHelper.info(tag, message) }
fun LOGW(tag: Any, message: () -> Any?) { LogHelper.warn(tag, message) }
fun LOGE(tag: Any, message: () -> Any?) { LogHelper.error(tag, message) }
fun LOGE(tag: Any, error: Throwable, responseCode: Long? = null, message: () -> Any?) {
    LogHelper.errorWithThrowable(tag, error, responseCode, message)
}

@JvmName("verboseTagged")
fun verbose(tag: Any, message: () -> Any?) { LogHelper.verbose(tag, message) }
@JvmName("debugTagged")
fun debug(tag: Any, message: () -> Any?) { LogHelper.debug(tag, message) }
@JvmName("infoTagged")
fun info(tag: Any, message: () -> Any?) { LogHelper.info(tag, message) }
@JvmName("warnTagged")
fun warn(tag: Any, message: () -> Any?) { LogHelper.warn(tag, message) }
@JvmName("errorTagged")
fun error(tag: Any, message: () -> Any?) { LogHelper.error(tag, message) }

fun Any.verbose(message: () -> Any?) { LogHelper.verbose(this, message) }
fun Any.debug(message: () -> Any?) { LogHelper.debug(this, message) }
fun Any.info(message: () -> Any?) { LogHelper.info(this, message) }
fun Any.warn(message: () -> Any?) { LogHelper.warn(this, message) }
fun Any.log(message: () -> Any?) { LogHelper.info(this, message) }
fun Any.error(message: () -> Any?) { LogHelper.error(this, message) }
fun Any.error(error: Throwable?, responseCode: Long? = null, message: () -> Any?) {
    if (error == null) LogHelper.error(this, message) else LogHelper.errorWithThrowable(this, error, responseCode, message)
}
fun Any.errorWithThrowable(error: Throwable?, responseCode: Long? = null, message: () -> Any?) {
    this.error(error, responseCode, message)
}

fun Any.logVerbose(message: () -> Any?) { LogHelper.verbose(this, message) }
fun Any.logDebug(message: () -> Any?) { LogHelper.debug(this, message) }
fun Any.logInfo(message: () -> Any?) { LogHelper.info(this, message) }
fun Any.logWarn(message: () -> Any?) { LogHelper.warn(this, message) }
fun Any.logWarning(message: () -> Any?) { LogHelper.warn(this, message) }
fun Any.logError(message: () -> Any?) { LogHelper.error(this, message) }
fun Any.logError(error: Throwable?, responseCode: Long? = null, message: () -> Any?) { this.error(error, responseCode, message) }
