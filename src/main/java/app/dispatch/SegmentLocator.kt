/*
 * Maps a content position to the segment that contains it and the offset inside that segment.
 * findSegmentAt binary-searches the item's lazily built list of (start, segment) pairs. That list
 * must be sorted by start, and each segment covers the half-open range from start to start plus
 * duration.
 */
package app.dispatch

import com.google.android.gms.internal.measurement.q5_2
import com.google.android.gms.internal.measurement.r5_2
import player.PlayerEngineItem
import player.PlayerEngineResource
import player.PlayerEngineResourcePosition

class SegmentLocator : ValueProvider {

    companion object {
        // Binary search over the segment start positions
        @JvmStatic
        fun PlayerEngineItem.findSegmentAt(contentPosition: Long): PlayerEngineResourcePosition? {
            val mediaBoundaries = lazyInfo.value
            var startIdx = 0
            var endIdx = mediaBoundaries.size - 1
            while (startIdx <= endIdx) {
                // The unsigned shift keeps the midpoint correct even if the index sum overflows
                // Int.
                val pivot = (startIdx + endIdx).ushr(1)
                val position = mediaBoundaries[pivot]
                val contentStart = position.first
                val segment: PlayerEngineResource = position.second
                // With starts 0 (duration 10) and 10 (duration 5), position 12 moves past index 0
                // and then matches index 1 with offset 2 and start 10.
                if (contentPosition < contentStart) {
                    endIdx = pivot - 1
                } else if (contentPosition < contentStart + segment.duration) {
                    return PlayerEngineResourcePosition(
                        segment,
                        contentPosition - contentStart,
                        contentStart,
                    )
                } else {
                    startIdx = pivot + 1
                }
            }

            // Positions before the first start, inside a gap or past the last end all give null.
            return null
        }
    }

    override fun createValue(): Any {
        return (r5_2.b.get() as q5_2).b()
    }
}
