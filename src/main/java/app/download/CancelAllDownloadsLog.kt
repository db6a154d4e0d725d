package app.download

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object CancelAllDownloadsLog : Lambda<Any>(0), Function0<Any> {
    /**
     * Supplies the cancel-all text only when the function is invoked.
     */
    override fun invoke(): Any {
        return "Canceling all downloads"
    }
}
