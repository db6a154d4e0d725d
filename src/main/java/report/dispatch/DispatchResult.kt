/*
 * Outcome of one report dispatch: success, retry needed, or a data source error.
 */
package report.dispatch

import app.error2.DataSourceError

internal sealed class DispatchResult {
    internal object Success : DispatchResult() {
        /**
         * Prints as Success(), in the same form as the data class results.
         */
        override fun toString(): String = "Success()"
    }

    internal data class NeedsRetry(val unconditional: Boolean) : DispatchResult()

    internal data class Error(val error: DataSourceError) : DispatchResult()
}
