/*
 * Turns a map of keys to progress records into a Flow of release summaries ordered by each key's
 * latest progress time. Each key gets one newest timestamp, and the key/time pairs are sorted with
 * ReleaseDateComparator. The DAO stream for those keys is then re-sorted into that key order on
 * every emission.
 */
package app.release

import app.entity.MediaProgressEntity
import app.entity.ReleaseSummary
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

internal fun BeatReleaseRepository.orderedRecentReleasesFlow2(
    dropdownIconSource: Map<String, List<MediaProgressEntity>>
): Flow<List<ReleaseSummary>> {
    val destination = dropdownIconSource.mapValues { item ->
        val destinationItem = ArrayList<OffsetDateTime>()
        for (itemInner in item.value) {
            val localPositionChangedAt = itemInner.localPositionChangedAt
            val remotePositionChangedAt = itemInner.remotePositionChangedAt
            // compareValues ranks null below any time, so a record with only one timestamp yields
            // that one. On a tie, or when remote is null, the local time is kept; e.g. local 10:00
            // and remote 10:05 gives 10:05.
            val selected = if (compareValues(localPositionChangedAt, remotePositionChangedAt) < 0) {
                remotePositionChangedAt
            } else {
                localPositionChangedAt
            }
            // Records with neither timestamp add nothing here.
            if (selected != null) destinationItem.add(selected)
        }
        // A plain max scan: a key with an empty list, or whose records all lack times, maps to
        // null.
        val iterator = destinationItem.iterator()
        var maxElem: OffsetDateTime? = null
        if (iterator.hasNext()) {
            maxElem = iterator.next()
            while (iterator.hasNext()) {
                val e: OffsetDateTime = iterator.next()
                if (maxElem!!.compareTo(e) < 0) {
                    maxElem = e
                }
            }
        }
        maxElem
    }
    val sortedSeasons = destination.toList().sortedWith(ReleaseDateComparator())
    val destinationUsers = ArrayList<String>(sortedSeasons.size)
    for (key in sortedSeasons) {
        destinationUsers.add(key.first)
    }
    // The key order is fixed when this function runs. mapLatest drops a pending re-sort once a
    // newer list arrives, and indexOf gives -1 to any id outside the keys, which puts it first.
    return localDataSource.releaseDao.observeReleases(destinationUsers)
        .distinctUntilChanged()
        .mapLatest { releases -> releases.sortedBy { destinationUsers.indexOf(it.id) } }
}
