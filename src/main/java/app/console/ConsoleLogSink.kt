/*
 * Sends each log call straight to android.util.Log at the matching level, from verbose to error.
 * Every level has two overloads, and the one that takes an error passes the throwable on, so
 * logcat prints its stack trace.
 */
package app.console

import android.util.Log
import logging.FileLogSink

/** The console (logcat) logger: every line the router lets through (its level is the router's). */
class ConsoleLogSink : FileLogSink {
    override val level: Int? = null
    /**
     * No overload uses the time argument; logcat stamps each line when it is written.
     */
    override fun v(tag: String, message: String, time: Long?) { Log.v(tag, message) }
    override fun v(error: Throwable, tag: String, message: String, time: Long?) { Log.v(tag, message, error) }
    override fun d(tag: String, message: String, time: Long?) { Log.d(tag, message) }
    override fun d(error: Throwable, tag: String, message: String, time: Long?) { Log.d(tag, message, error) }
    override fun i(tag: String, message: String, time: Long?) { Log.i(tag, message) }
    override fun i(error: Throwable, tag: String, message: String, time: Long?) { Log.i(tag, message, error) }
    override fun w(tag: String, message: String, time: Long?) { Log.w(tag, message) }
    override fun w(error: Throwable, tag: String, message: String, time: Long?) { Log.w(tag, message, error) }
    override fun e(tag: String, message: String, time: Long?) { Log.e(tag, message) }
    override fun e(error: Throwable, tag: String, message: String, time: Long?) { Log.e(tag, message, error) }
}
