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

class XLogLogger(context: Context, val config: DigestHolder) :
    FileLogSink, CoroutineScope {
    /**
     * One thread runs every record, so records reach the file in call order and the caller never
     * blocks on disk writes.
     */
    override val coroutineContext: CoroutineContext = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Every message goes through DigestHolder.maskingPattern before it is written.
     */
    private fun formatMessage(message: String): String = formatMessage(this@XLogLogger, message)

    override fun logDebug(tag: String, message: String, flag: Long?) {
        // Levels follow android.util.Log: 2 verbose, 3 debug, 4 info, 5 warn, 6 error.
        logOrSkip(flag) { K3.e_2.a(tag).a().a(3, formatMessage(message)) }
    }

    override fun logDebugWithCause(cause: Throwable, tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { K3.e_2.a(tag).a().b(3, formatMessage(message), cause) }
    }

    override fun logInfo(tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { K3.e_2.a(tag).a().a(4, formatMessage(message)) }
    }


    override fun logInfoWithCause(cause: Throwable, tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { K3.e_2.a(tag).a().b(4, formatMessage(message), cause) }
    }


    override fun logWarn(tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { K3.e_2.a(tag).a().a(5, formatMessage(message)) }
    }


    override fun logWarnWithCause(cause: Throwable, tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { K3.e_2.a(tag).a().b(5, formatMessage(message), cause) }
    }


    override fun logError(tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { K3.e_2.a(tag).a().a(6, formatMessage(message)) }
    }


    override fun logErrorWithCause(cause: Throwable, tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { K3.e_2.a(tag).a().b(6, formatMessage(message), cause) }
    }


    override fun logVerbose(tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { K3.e_2.a(tag).a().a(2, formatMessage(message)) }
    }


    override fun logVerboseWithCause(cause: Throwable, tag: String, message: String, flag: Long?) {
        logOrSkip(flag) { K3.e_2.a(tag).a().b(2, formatMessage(message), cause) }
    }


    /**
     * Any failure in the write is caught and reported, never rethrown to the caller.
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
     * 2 is the lowest level, so no level is filtered here.
     */
    override fun getLogLevel(): Int? = 2

    init {
        val configBuilder = K3.a_2.a_3()
        configBuilder.a = 2
        configBuilder.b = "example.app"
        val loggerConfig = configBuilder.a()

        val printerBuilder = Y3.a_2.a_3()
        printerBuilder.a = context.applicationInfo.dataDir + "/files/logs"
        val fileNamer = LogFileNamer()
        fileNamer.a = b4.`a_2$a`()
        printerBuilder.b = fileNamer
        printerBuilder.f = DeviceInfoWriter(context)
        val cleanStrategy = a4.b_2()
        // Three days, that is 259,200,000 ms.
        cleanStrategy.a = RETAIN_MILLIS
        printerBuilder.d = cleanStrategy

        // Turns each "{...}" parameter of the pattern into its filler
        val logPattern = "{d} {l}/{t}: {m}"
        val flattener: L3.c_2 = L3.a_2()
        flattener.a = logPattern
        val parameterNames = ArrayList<String>(4)
        val matcher = L3.c_2.c.matcher(logPattern)
        while (matcher.find()) {
            parameterNames.add(matcher.group(1))
        }
        // With "{d} {l}/{t}: {m}" this yields four fillers. Unknown names are dropped, and "{d
        // fmt}" uses fmt as its own date format.
        val fillers = ArrayList<L3.c_2.d_2>(parameterNames.size)
        for (name in parameterNames) {
            val parameter = "{$name}"
            val trimmed = name.trim()
            val filler: L3.c_2.d_2? = when {
                trimmed.startsWith("d ") && trimmed.length > 2 -> L3.c_2.a_2(parameter, trimmed.substring(2))
                trimmed == "d" -> L3.c_2.a_2(parameter, "yyyy-MM-dd HH:mm:ss.SSS")
                trimmed == "l" -> L3.c_2.b_2(parameter, false)
                trimmed == "L" -> L3.c_2.b_2(parameter, true)
                trimmed == "t" -> L3.c_2.e_2(parameter)
                trimmed == "m" -> L3.c_2.c_3(parameter)
                else -> null
            }
            if (filler != null) {
                fillers.add(filler)
            }
        }
        flattener.b = fillers
        // The pattern must yield at least one filler, or construction fails.
        if (fillers.size == 0) {
            throw IllegalArgumentException("No recognizable parameter found in the pattern " + logPattern)
        }
        printerBuilder.e = flattener

        // Defaults for the printer parts left unset
        if (printerBuilder.b == null) {
            printerBuilder.b = Aa.b_2()
        }
        if (printerBuilder.c == null) {
            val sizeLimit = Z3.a_2()
            val backupStrategy = V3.a_2()
            backupStrategy.a = sizeLimit
            printerBuilder.c = backupStrategy
        }
        if (printerBuilder.d == null) {
            printerBuilder.d = R5.F_2()
        }
        if (printerBuilder.f == null) {
            printerBuilder.f = c4.a_2()
        }
        // This builder also takes defaults for any part still unset, so all later setup sees one
        // complete printer.
        val printers = arrayOf<X3.a_2>(Y3.a_2(printerBuilder))

        // A second logger does not fail: it warns and replaces the global configuration and
        // printers.
        if (K3.e_2.c) {
            U3.a_2.a.d("XLog is already initialized, do not initialize again")
        }
        // The shared state is set only after the printer is built, so a failure above leaves it
        // untouched.
        K3.e_2.c = true
        K3.e_2.a = loggerConfig
        val printerSet = X3.b_2()
        printerSet.a = printers
        K3.e_2.b = printerSet
    }

    class LogFileNamer : b4.a_2() {
        override fun b(timestamp: Long): String {
            val format = a.get()
            // The zone is reset on each call, so names follow the device zone if it changes.
            format.timeZone = TimeZone.getDefault()
            // For example "example.app_<date>_1.6.1_26".
            return listOf(
                "example.app",
                format.format(Date(timestamp)),
                "1.6.1",
                26
            ).joinToString("_")
        }
    }

    class DeviceInfoWriter(val context: Context) : c4.a_2() {
        override fun c() {
            a(
                (
                    "\n                App name: " +
                            context.getString(2131951644) +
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
            val replacer = MaskingReplacer(logger.config)
            return DigestHolder.maskingPattern.replace(logMessage, replacer)
        }
    }
}
