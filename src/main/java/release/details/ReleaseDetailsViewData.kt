/*
 * Pairs a loaded release bundle with a playback speed.
 */
package release.details

import app.catalog.ReleaseBundle

internal data class ReleaseDetailsViewData(val releaseBundle: ReleaseBundle, val playbackSpeed: Float)
