package common.result

import app.error2.DataSourceError

/**
 * Returns the first Error unchanged; an empty or all-success list gives Success(Unit).
 */
fun List<Result<*>>.firstError(): Result<Unit> {
  return ((this.firstOrNull { it is Result.Error } as Result.Error?) ?: Result.Success(Unit))
}

/**
 * An empty list gives Success(emptyList()); otherwise the first Error is returned and successful
 * data is dropped.
 */
fun <T> List<Result<T>>.combine(): Result<List<T>> {
  return if (this.any { it !is Result.Success }) {
    this.first { it is Result.Error } as Result.Error
  } else {
    Result.Success(this.map { (it as Result.Success<T>).data })
  }
}

inline fun <T> Result<T>.getOrThrow(block: (DataSourceError) -> Throwable): T {
  return when (this) {
    is Result.Success -> data
    is Result.Error -> throw block(error)
  }
}

fun Result<*>.toUnit(): Result<Unit> = when (this) {
  is Result.Success -> Result.Success(Unit)
  is Result.Error -> this
}

fun <T> Result<T>.mapError(transform: (DataSourceError) -> DataSourceError): Result<T> = when (this) {
  is Result.Success -> this
  is Result.Error -> Result.Error(transform(error))
}

fun <T> Result<T>.unwrapOrThrow(block: (DataSourceError) -> Throwable): T = getOrThrow(block)

fun Result<*>.mapToUnit(): Result<Unit> = toUnit()

/** A success answers Success(Unit) whatever its data; an error stays as it is. */
fun Result<*>.asSuccessIfNotEmpty(): Result<Unit> = toUnit()

/** Runs [action] with the data of a success; the result itself is returned unchanged. */
inline fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
  if (this is Result.Success) action(data)
  return this
}

/** A success's data through [transform]; an error stays as it is. */
inline fun <T, R> Result<T>.map(transform: (T) -> R): Result<R> = when (this) {
  is Result.Success -> Result.Success(transform(data))
  is Result.Error -> this
}

/** The result [transform] gives for a success's data; an error stays as it is. */
inline fun <T, R> Result<T>.flatMap(transform: (T) -> Result<R>): Result<R> = when (this) {
  is Result.Success -> transform(data)
  is Result.Error -> this
}

fun <T> T.success(): Result<T> = Result.Success(this)

fun DataSourceError.failure(): Result<Nothing> = Result.Error(this)
