package app.result

/** The typed reason of a [Result.Failure]. */
interface ResultError
