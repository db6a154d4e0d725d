/*
 * Lazily supplies a data source error's message as log text.
 */
package reader.telnetro

import app.error2.DataSourceError

internal class ErrorDispatchMessage(private val error: DataSourceError) : () -> Any {
    override fun invoke(): Any {
        return error.message.toString()
    }
}
