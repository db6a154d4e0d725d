/*
 * Combines a playback state with an optional current item and an optional data source error.
 */
package player

import app.error2.DataSourceError

data class PlayerStateHolder(
    val state: PlaybackState,
    val item: PlayerEngineItem?,
    val error: DataSourceError?
)
