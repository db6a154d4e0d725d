/*
 * Returns the item id of a playback state, which may be null.
 */
package app.playback2

import app.playback.progress.PlaybackStateHolder

internal class ActiveItemIdMapper {

  operator fun invoke(state: PlaybackStateHolder): String? = state.itemId
}
