/*
 * Builds a message giving the accepted retry delay range in seconds.
 */
package downloader.scheduler

import java.util.concurrent.TimeUnit

internal object RetryDelayRangeMessage : () -> Any {
    override fun invoke() = buildString {
        // TimeUnit.toSeconds converts the millisecond bounds and truncates them, so 10000 ms
        // becomes 10.
        val unit = TimeUnit.MILLISECONDS
        append("Retry delay accepts values only in range ")
            .append(unit.toSeconds(10000L))
            .append(" - ")
            .append(unit.toSeconds(18000000L))
    }
}
