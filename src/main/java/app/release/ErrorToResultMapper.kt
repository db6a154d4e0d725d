/*
 * Wraps a data source error in a ReleaseException, as a reusable function object.
 */
package app.release

import app.error2.DataSourceError

object ErrorToResultMapper : (DataSourceError) -> ReleaseException {
    override operator fun invoke(error: DataSourceError): ReleaseException {
        return ReleaseException(error)
    }
}
