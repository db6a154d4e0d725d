/*
 * Writes the app's log records to daily files through the global XLog logger, masking each message
 * first. Every log method hands its write to logOrSkip, which queues it on a private single-thread
 * dispatcher, so records are written in call order but after the call returns. Construction
 * installs the XLog configuration and a file printer built from the nested namer and writer. The
 * companion's formatMessage masks text with a MaskingReplacer built from config.
 */
package app.logging2

import android.content.Context
import android.os.Build
import app.dispatch.LogHelper
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import logsink.FileLogSink
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.PatternFlattener
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator
import com.elvishew.xlog.printer.file.writer.SimpleWriter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import no.rensavo.R

class XLogLogger(context: Context, val config: DigestHolder) :
    FileLogSink, CoroutineScope {
    /**
     * One thread backs every launch, so queued records keep their submission order and never write
     * concurrently; the context has no Job, so each launched coroutine stands alone.
     */
    override val coroutineContext: CoroutineContext = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private fun formatMessage(message: String): String = formatMessage(this@XLogLogger, message)

    /**
     * The priorities 2 to 6 passed to log match Android's verbose, debug, info, warn and error
     * levels. formatMessage sits inside the lambda, so masking runs later on the logger thread.
     */
    override fun logDebug(tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { XLog.tag(tag).build().log(3, formatMessage(message)) }
    }

    override fun logDebugWithCause(cause: Throwable, tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { XLog.tag(tag).build().log(3, formatMessage(message), cause) }
    }

    override fun logInfo(tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { XLog.tag(tag).build().log(4, formatMessage(message)) }
    }


    override fun logInfoWithCause(cause: Throwable, tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { XLog.tag(tag).build().log(4, formatMessage(message), cause) }
    }


    override fun logWarn(tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { XLog.tag(tag).build().log(5, formatMessage(message)) }
    }


    override fun logWarnWithCause(cause: Throwable, tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { XLog.tag(tag).build().log(5, formatMessage(message), cause) }
    }


    override fun logError(tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { XLog.tag(tag).build().log(6, formatMessage(message)) }
    }


    override fun logErrorWithCause(cause: Throwable, tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { XLog.tag(tag).build().log(6, formatMessage(message), cause) }
    }


    override fun logVerbose(tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { XLog.tag(tag).build().log(2, formatMessage(message)) }
    }


    override fun logVerboseWithCause(cause: Throwable, tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { XLog.tag(tag).build().log(2, formatMessage(message), cause) }
    }


    /**
     * Returns at once; the flag test and the write run later on the logger thread, and a null flag
     * always writes. runCatching keeps an exception from to(), masking included, from escaping the
     * coroutine and reports it through LogHelper instead.
     */
    fun logOrSkip(flag: Long?, to: () -> Unit) {
        launch {
            runCatching {
                // Records whose flag carries all of these bits are not written
                if (flag == null || (flag and 0x4351cfL) != 4411855L) {
                    to()
                }
            }.onFailure { error ->
                LogHelper.errorWithThrowable(this, error, 4411855L) { "Unable to process log record" }
            }
        }
    }

    /**
     * Matches the logLevel(2) given to XLog in init, so every level from verbose up is accepted.
     */
    override fun getLogLevel(): Int? = 2

    init {
        // XLog.init is global, so this configuration and printer apply to every XLog call in the
        // process, not only to calls made through this class.
        val loggerConfig = LogConfiguration.Builder().logLevel(2).tag("example.app").build()

        // One file a day under the app's data folder, each line "{d} {l}/{t}: {m}"; files older
        // than three days (259,200,000 ms) are removed.
        val printer = FilePrinter.Builder(context.applicationInfo.dataDir + "/files/logs")
            .fileNameGenerator(LogFileNamer())
            .cleanStrategy(FileLastModifiedCleanStrategy(RETAIN_MILLIS))
            .flattener(PatternFlattener("{d} {l}/{t}: {m}"))
            .writer(DeviceInfoWriter(context))
            .build()

        // A second logger does not fail: XLog warns and replaces the global configuration and
        // printers.
        XLog.init(loggerConfig, printer)
    }

    /**
     * The level argument is ignored, so all levels share one file per day, named like
     * example.app_<yyyy-MM-dd>_1.6.1_26.
     */
    class LogFileNamer : DateFileNameGenerator() {
        /**
         * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
         */
        private val a: ThreadLocal<SimpleDateFormat> = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd", Locale.US) }

        override fun generateFileName(logLevel: Int, timestamp: Long): String {
            val format = a.get()!!
            // Set on every call so the name follows the current default time zone rather than the
            // zone in force at first use.
            format.timeZone = TimeZone.getDefault()
            return listOf(
                "example.app",
                format.format(Date(timestamp)),
                "1.6.1",
                26
            ).joinToString("_")
        }
    }

    class DeviceInfoWriter(val context: Context) : SimpleWriter() {
        override fun onNewFileCreated(file: File) {
            // Runs once for each new file, so each daily file starts with this header. trimIndent
            // drops the leading and trailing blank lines and the shared 16-space indent, leaving
            // one flush-left line per field.
            appendLog(
                (
                    "\n                App name: " +
                            context.getString(R.string.app_name) +
                            "\n                " +
                            "Version name: 1.6.1" +
                            "\n                " +
                            "Version code: 26" +
                            "\n                " +
                            "Build number: 61369" +
                            "\n                " +
                            "Device model: " +
                            Build.MODEL +
                            "\n                " +
                            "Platform name: Android " +
                            Build.VERSION.RELEASE + "\n                " +
                            "Incremental version: " +
                            Build.VERSION.SDK_INT + "\n                "
                    ).trimIndent()
            )
        }
    }

    companion object {
        val RETAIN_MILLIS = TimeUnit.DAYS.toMillis(3)

        fun formatMessage(logger: XLogLogger, logMessage: String): String {
            // A new replacer is built for each message from the current config, and each match of
            // the pattern is replaced with what the replacer returns.
            val replacer = MaskingReplacer(logger.config)
            return DigestHolder.maskingPattern.replace(logMessage, replacer)
        }
    }
}
