/*
 * Routes log calls to every registered file sink whose level allows them. addLogger installs a new
 * profile each time a sink is added. log reads that profile without locking and writes the message
 * through each matching dispatcher's writer for the level.
 */
package app.log

import app.dispatch.LogHelper
import java.util.concurrent.atomic.AtomicReference
import logging.FileLogSink
import logging.LazyMessage

@Suppress("UNUSED")
object LogRouter {
    val instance: LogRouter get() = this

    /**
     * Threshold for sinks whose own level is null; at 0, such a sink accepts every priority.
     */
    var minLevel: Int = 0
    private val loggers = AtomicReference<ConformanceProfile?>(null)
    private val handler = AtomicReference<ManifestEntry?>(null)

    fun log(
        level: Int,
        tag: String,
        time: Long?,
        message: () -> Any?,
        error: Throwable?
    ) {
        handler.get()?.let {
            // an installed handler is not supported
            throw NullPointerException()
        }
        loggers.get()?.let {
            // Built only once a profile exists, so nothing is wrapped when no sink has been added.
            val mMessage = LazyMessage(message)

            // A sink passes when its level, or minLevel if that is null, is at most the call's
            // level. For example, a call at level 3 skips a sink set to 4.
            val matchingLoggers = it.dispatchers
                .filter { dispatcher ->
                    val writerLevel = dispatcher.logger.level
                    (writerLevel ?: minLevel) <= level
                }
                .takeUnless { list -> list.isEmpty() }

            matchingLoggers?.forEach { dispatcher ->
                val writer = dispatcher.writers[level] ?: run {
                    LogHelper.error(dispatcher) {
                        "No function found for log level $level; redirecting to error level"
                    }
                    dispatcher.logger.let {
                        LogWriterPair(
                            plainWriter = dispatcher.logger::e,
                            errorWriter = dispatcher.logger::e
                        )
                    }
                }
                // The throwable-taking writer is used only when an error was passed.
                if (error == null) {
                    writer.plainWriter(tag, mMessage.toString(), time)
                } else {
                    writer.errorWriter(error, tag, mMessage.toString(), time)
                }
            }

        }
    }

    /**
     * Synchronized so that two concurrent adds cannot read the same profile and lose one sink.
     */
    @Synchronized
    fun addLogger(logger: FileLogSink) {
        loggers.get()?.let { writer ->
            loggers.set(ConformanceProfile(
                loggers = writer.loggers + logger
            ))
        } ?: run {
            loggers.set(ConformanceProfile(listOf(logger)))
        }
    }
}
