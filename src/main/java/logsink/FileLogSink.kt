/*
 * Maps the router's short logger methods onto long-named ones a file logger implements. Every
 * inherited v/d/i/w/e overload and level gets a default body that passes its arguments on
 * unchanged, so an implementation needs to write only the eleven abstract functions. The router's
 * time argument arrives unchanged as flag.
 */
package logsink

/**
 * The router's logger (logging.FileLogSink) under the names the file logger implements: each
 * level with and without a cause, and the lowest level it takes ([getLogLevel]).
 */
interface FileLogSink : logging.FileLogSink {
    /**
     * The flag parameter of each method below receives the router's time value exactly as given,
     * null included.
     */
    fun logVerbose(tag: String, message: String, flag: Long?)
    fun logVerboseWithCause(cause: Throwable, tag: String, message: String, flag: Long?)
    fun logDebug(tag: String, message: String, flag: Long?)
    fun logDebugWithCause(cause: Throwable, tag: String, message: String, flag: Long?)
    fun logInfo(tag: String, message: String, flag: Long?)
    fun logInfoWithCause(cause: Throwable, tag: String, message: String, flag: Long?)
    fun logWarn(tag: String, message: String, flag: Long?)
    fun logWarnWithCause(cause: Throwable, tag: String, message: String, flag: Long?)
    fun logError(tag: String, message: String, flag: Long?)
    fun logErrorWithCause(cause: Throwable, tag: String, message: String, flag: Long?)
    /**
     * Null here means the sink takes the router's level. The level property calls this on every
     * read and keeps no copy, so an implementation may change its answer at run time.
     */
    fun getLogLevel(): Int?

    override val level: Int? get() = getLogLevel()
    /**
     * The overload chosen depends on whether a Throwable comes first. The plain form goes to
     * logVerbose and the form with an error goes to logVerboseWithCause, with the cause kept in
     * first place. The same pairing holds for d, i, w and e.
     */
    override fun v(tag: String, message: String, time: Long?) = logVerbose(tag, message, time)
    override fun v(error: Throwable, tag: String, message: String, time: Long?) = logVerboseWithCause(error, tag, message, time)
    override fun d(tag: String, message: String, time: Long?) = logDebug(tag, message, time)
    override fun d(error: Throwable, tag: String, message: String, time: Long?) = logDebugWithCause(error, tag, message, time)
    override fun i(tag: String, message: String, time: Long?) = logInfo(tag, message, time)
    override fun i(error: Throwable, tag: String, message: String, time: Long?) = logInfoWithCause(error, tag, message, time)
    override fun w(tag: String, message: String, time: Long?) = logWarn(tag, message, time)
    override fun w(error: Throwable, tag: String, message: String, time: Long?) = logWarnWithCause(error, tag, message, time)
    override fun e(tag: String, message: String, time: Long?) = logError(tag, message, time)
    override fun e(error: Throwable, tag: String, message: String, time: Long?) = logErrorWithCause(error, tag, message, time)
}
