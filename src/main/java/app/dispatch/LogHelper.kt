/*
 * Offers level-named logging calls that all forward to LogRouter.instance.log. Each call passes
 * the matching android.util.Log priority, a tag taken from an object's class, and the message
 * lambda without invoking it.
 */
package app.dispatch

import android.util.Log
import app.log.LogRouter
import app.pipeline.Listener
import app.pipeline.Stage
import com.google.android.gms.internal.measurement.C4_2
import com.google.android.gms.internal.measurement.F4_2

object LogHelper : ValueProvider {

    // -- Public API --

    fun verbose(tag: Any, message: () -> Any?) {
        // tagOf uses the class of tag, not its value: passing "Net" gives "String", and an
        // anonymous object's blank simple name falls back to "Log".
        LogRouter.instance.log(Log.VERBOSE, tagOf(tag), null, message, null)
    }

    fun debug(tag: Any, message: () -> Any?) {
        LogRouter.instance.log(Log.DEBUG, tagOf(tag), null, message, null)
    }

    fun info(tag: Any, message: () -> Any?) {
        LogRouter.instance.log(Log.INFO, tagOf(tag), null, message, null)
    }

    fun warn(tag: Any, message: () -> Any?) {
        LogRouter.instance.log(Log.WARN, tagOf(tag), null, message, null)
    }

    fun error(tag: Any, message: () -> Any?) {
        LogRouter.instance.log(Log.ERROR, tagOf(tag), null, message, null)
    }
	
    fun errorWithThrowable(tag: Any, e: Throwable, responseCode: Long? = null, message: () -> Any?) {
        // Only this path carries a responseCode and a throwable; the other levels pass null for
        // both.
        LogRouter.instance.log(Log.ERROR, tagOf(tag), responseCode, message, e)
    }

    /**
     * Passes LogHelper itself, so the tag becomes "LogHelper".
     */
    fun verbose(message: () -> Any?) = verbose(this, message)

    fun error(message: () -> Any?) = error(this, message)

    fun error(tag: Any, e: Throwable, message: () -> Any?) = errorWithThrowable(tag, e, null, message)

    override fun get(): Any =
        (C4_2.b.get() as F4_2).P().toInt()

    // Not supported here; always throws.
    fun process(stage: Stage, listener: Listener): Nothing {
        throw NullPointerException()
    }

    // -- Helper --

    fun tagOf(tag: Any): String =
        tag::class.java.simpleName.takeUnless { it.isBlank() } ?: "Log"
}
