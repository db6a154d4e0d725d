package app.error2

import java.util.Objects

open class DataSourceError(
    val message: String? = "Generic data source error",
    open val cause: Throwable? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass never equals a base instance with the same message and
        // cause.
        if (other == null || javaClass != other.javaClass) return false
        other as DataSourceError
        return message == other.message && cause == other.cause
    }

    override fun hashCode(): Int = Objects.hash(message, cause)

    override fun toString(): String = "DataSourceError(message=$message, cause=$cause)"

    /** The error as a throwable for logging: its cause, else an exception with its message. */
    fun toThrowable(): Throwable = cause ?: RuntimeException(message)
}
