package common.result

import app.error2.DataSourceError

sealed class Result<out T> {
  data class Success<T>(val data: T) : Result<T>()
  data class Error(val error: DataSourceError) : Result<Nothing>() {
    /**
     * Lets callers build an Error from a message and cause directly.
     */
    constructor(message: String? = null, cause: Throwable? = null) : this(
      DataSourceError(message, cause)
    )

    /** The error code is not kept; the message and cause are. */
    constructor(code: Int, message: String?, cause: Throwable?) : this(message, cause)
  }
}
