/*
 * Configures the shared LogRouter at application startup. It sets the minimum log level, adds a
 * console sink, and adds the file logger only when a config flag asks for it.
 */
package app.logging2

import app.blur.ApplicationStartupTask
import app.config.ConfigLoader
import app.config.ConfigLoader.Companion.getBooleanProperty
import app.console.ConsoleLogSink
import app.log.LogRouter
import no.rensavo.BeatApplication
import dagger.Lazy

public class LoggingInitializer(
    private val config: ConfigLoader,
    private val xLogLogger: Lazy<XLogLogger>,
) : ApplicationStartupTask {
    override fun start(application: BeatApplication) {
        val router = LogRouter.instance
        // When "log.level" is absent, the default Int.MAX_VALUE is used, and a non-numeric value
        // makes toInt throw.
        val property: String =
            config.properties.value.getProperty("log.level", Int.MAX_VALUE.toString())
        LogRouter.minLevel = property.toInt()
        router.addLogger(ConsoleLogSink())
        if (config.getBooleanProperty("log.enableFileLogging")) {
            // Lazy means the XLogLogger is only built when file logging is enabled.
            val xLogLogger: XLogLogger = xLogLogger.get()
            router.addLogger(xLogLogger)
        }
    }

    override val priority: Int = 10000000
}
