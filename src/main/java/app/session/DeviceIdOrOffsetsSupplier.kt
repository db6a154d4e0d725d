/*
 * Kind 0 gives a device id log line; other kinds give each resource of a player item with its
 * start offset.
 */
package app.session

import player.PlayerEngineItem
import player.PlayerEngineResource

/**
 * Generates log message for device id or builds offsets list from PlayerEngineItem.
 */
class DeviceIdOrOffsetsSupplier(
    private val value: Any,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> "Generating device id: ${value as String}"
            else -> {
                val item = value as PlayerEngineItem
                val builder: MutableList<Pair<Long, PlayerEngineResource>> = mutableListOf()
                var l = 0L
                // Each resource is paired with the summed durations before it: durations 5, 3 and
                // 4 give offsets 0, 5 and 8.
                item.resources.forEach { resource ->
                    builder.add(l to resource)
                    l += resource.duration
                }
                builder
            }
        }
    }
}
