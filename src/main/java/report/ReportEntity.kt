/*
 * Room entity that stores one report per reportId, with a non-unique index on sentTime so that
 * many rows may share the same value.
 */
package report

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * All attributes of a report.
 */
@Entity(
    indices = [
        Index(value = ["sentTime"], unique = false),
    ]
)
/**
 * Every field from preview onward is nullable and defaults to null, so a report can be built from
 * the required fields alone.
 */
data class ReportEntity(
    @PrimaryKey
    val reportId: String,
    val action: String,
    val version: Int,
    val time: Long,
    val userId: String,
    val deviceId: String?,
    val offline: Boolean,
    val entityType: String,
    val entityId: String,
    val sentTime: Long,
    val preview: Boolean? = null,
    val shop: String? = null,
    val speed: Float? = null,
    val startPosition: Int? = null,
    val stopPosition: Int? = null,
    val totalLen: Int? = null,
    val readerPositionRatio: Float? = null,
    val readerPositionSelector: String? = null,
    val timeConsumed: Int? = null,
    val context: String? = null,
    val isTerminal: Boolean? = null
)
