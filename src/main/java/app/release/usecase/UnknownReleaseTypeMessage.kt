/*
 * Lazily built log message naming a release type that no sync branch handles.
 */
package app.release.usecase

import app.catalog.ReleaseType

class UnknownReleaseTypeMessage(private val releaseType: ReleaseType) : () -> String {
    override fun invoke(): String = "Can't submit last release of unknown type: $releaseType"
}
