/*
 * Produces a log message only when invoked, with text chosen by kind: 0 for an unhandled entity,
 * otherwise a position missing its tag.
 */
package app.playback

import app.catalog.PlaybackItemType
import player.PlayerEngineResourcePosition

internal class PlaybackLogMessage(
	private val subject: Any,
	private val kind: Int,
) : () -> Any {
	override fun invoke(): Any = when (kind) {
		// A subject of the wrong type throws ClassCastException here.
		0 -> "Unable to resolve handler for playback entity ${subject as PlaybackItemType}"
		else -> {
			"Unable to process progress dispatch: PlaybackResourceTag is not available for resource ${subject as PlayerEngineResourcePosition}"
		}
	}
}
