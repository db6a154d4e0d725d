package rating.local

import app.error2.DataSourceError
import error.HttpError
import error.NotFoundError

/** The release's ratings: a 404 means the release is not found. */
object RatingRequestErrors {
    val list: List<Pair<Int, (HttpError) -> DataSourceError>> = listOf(
        404 to { error: HttpError -> NotFoundError(error.responseCode, error.errorCode, error.description) },
    )
}
