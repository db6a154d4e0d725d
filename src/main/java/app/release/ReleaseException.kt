/*
 * Wraps a data source error as an exception, reusing its message.
 */
package app.release

import app.error2.DataSourceError

class ReleaseException(val error: DataSourceError) : Exception(error.message)
