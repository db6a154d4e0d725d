/*
 * Pairs a resource with a position inside it and an offset value for its item.
 */
package player

data class PlayerEngineResourcePosition(
    val resource: PlayerEngineResource,
    val resourcePosition: Long,
    val itemOffset: Long
)
