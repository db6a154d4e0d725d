package app.error

import app.error2.DataSourceError

/**
 * Online access to a release is refused; [isBlocking] tells a blocked account from a release that
 * is not available to it.
 */
class SuccessResult(val isBlocking: Boolean) : DataSourceError("Access denied") {
    override fun toString(): String = "SuccessResult(isBlocking=$isBlocking)"
}
