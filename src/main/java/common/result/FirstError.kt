package common.result

/** The first Error of [results] unchanged, else Success(Unit): [firstError] in the call form the use cases write. */
fun firstError(results: List<Result<*>>): Result<Unit> = results.firstError()
