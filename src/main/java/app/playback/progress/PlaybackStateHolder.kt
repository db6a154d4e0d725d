package app.playback.progress

import app.catalog.PlaybackItemType
import app.catalog.PlaybackState
import app.catalog.ReleaseInfo
import app.error2.DataSourceError

data class PlaybackStateHolder(val item: ReleaseInfo?, val state: PlaybackState, val error: DataSourceError?) {

  /**
   * itemId holds the item's id, and it is null when item is null.
   */
  val itemId: String? = item?.itemId
  val itemType: PlaybackItemType? = item?.format
}
