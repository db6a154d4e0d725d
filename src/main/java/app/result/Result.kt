/*
 * Success or failure outcome; only Failure carries a ResultError payload.
 */
package app.result

import app.result.ResultError

sealed class Result<T : ResultError> {
  data object Success : Result<Nothing>()

  class Failure<T : ResultError>(val failure: T) : Result<T>()
}
