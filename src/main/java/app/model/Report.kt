/*
 * Carries one usage report about an entity, with its timing, device, shop and position data.
 */
package app.model

/**
 * Defaults are entityType "release", version 3 and preview false, and the optional timing and
 * position fields default to null; deviceId, context and isTerminal are nullable but have no
 * default, so callers must pass them.
 */
data class Report(
    val action: String,
    val entityId: String,
    val entityType: String = "release",
    val offline: Boolean,
    val sentTime: Long,
    val time: Long,
    val userId: String,
    val version: Int = 3,
    val deviceId: String?,
    val preview: Boolean? = false,
    val readerPositionRatio: Float? = null,
    val readerPositionSelector: String? = null,
    val shop: String? = null,
    val speed: Float? = null,
    val startPosition: Int? = null,
    val stopPosition: Int? = null,
    val totalLen: Int? = null,
    val timeConsumed: Int? = null,
    val context: String?,
    val isTerminal: Boolean?
)
