/*
 * Checks two release rules. AccessibleStatusContinuation turns a release's feature list and
 * download status into whether it can be played. DistinctReleaseFilter is expected to pass a list
 * of release alternates on to its collector only when that list holds more than one release type.
 */
package app.release

import app.catalog.DownloadStatus
import app.catalog.ReleaseAlternate
import app.catalog.ReleaseType
import app.entity.ApiResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import release.details.DistinctReleaseFilter

/** The release-feature rules that decide whether a release can be played, and when details show edition tabs. */
class AccessRulesTest {
    /**
     * Only the feature name and its enabled flag vary between cases; the other fields stay fixed.
     */
    private fun feature(name: String, enabled: Boolean) =
        ApiResponse(0L, "u1", "r1", "release", name, enabled, null)

    private fun playable(features: List<ApiResponse>, download: DownloadStatus) =
        runBlocking { AccessibleStatusContinuation(features, download)() }

    @Test
    fun playNeedsOnlineAccessOrACompletedOfflineDownload() {
        assertTrue(playable(listOf(feature("online_access", true)), DownloadStatus.NONE))
        assertTrue(playable(listOf(feature("offline_access", true)), DownloadStatus.COMPLETED))
        assertFalse(playable(listOf(feature("offline_access", true)), DownloadStatus.IN_PROGRESS))
        // A disabled online_access is not made up for by a completed download or by another
        // enabled feature.
        assertFalse(playable(listOf(feature("online_access", false), feature("preview", true)), DownloadStatus.COMPLETED))
    }

    @Test
    fun editionTabsShowOnlyForMoreThanOneReleaseType() {
        val seen = mutableListOf<List<ReleaseAlternate>>()
        val filter = DistinctReleaseFilter(FlowCollector { seen += it })
        val audio = ReleaseAlternate("a", ReleaseType.AUDIO_BOOK)
        runBlocking {
            filter.emit(listOf(audio, ReleaseAlternate("b", ReleaseType.AUDIO_BOOK)))
            filter.emit(listOf(audio, ReleaseAlternate("e", ReleaseType.E_BOOK)))
        }
        // The all-audiobook list was dropped; only the list that mixes audiobook and e-book
        // reached the collector.
        assertEquals(listOf(listOf(audio, ReleaseAlternate("e", ReleaseType.E_BOOK))), seen)
    }
}
