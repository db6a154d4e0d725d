/*
 * A data format failure with a fixed message, so the cause is the only input that varies.
 */
package app.error

import app.error2.DataSourceError

class UnexpectedDataFormatError(cause: Throwable?) :
    DataSourceError("Incompatible data format", cause) {

    /**
     * Because the message is always the same, equality comes down to DataSourceError's check plus
     * an equal cause.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnexpectedDataFormatError) return false
        if (!super.equals(other)) return false
        if (cause != other.cause) return false
        return true
    }

    override fun toString(): String = "UnexpectedDataFormatError(message=$message, cause=$cause)"
}
