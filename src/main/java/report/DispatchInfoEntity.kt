package report

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Retry state of a report that is being dispatched.
 */
@Entity(indices = [Index(value = ["reportId"], unique = true)])
data class DispatchInfoEntity(
    @PrimaryKey
    val reportId: String,
    val retryAttempt: Int
)
