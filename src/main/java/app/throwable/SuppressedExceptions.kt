/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection, with the method looked up once.
 */
package app.throwable

import java.lang.reflect.Method

open class SuppressedExceptions {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If the lookup found no single-Throwable addSuppressed, the ?. call skips invocation and
        // nothing is recorded.
        AddSuppressedHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    private object AddSuppressedHolder {

        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods
                .find { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
            // getSuppressed is scanned for as well, but the result is not kept
            methods.find { it.name == "getSuppressed" }
        }
    }

}
