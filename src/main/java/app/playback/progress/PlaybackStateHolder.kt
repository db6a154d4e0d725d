package app.playback.progress

import app.catalog.PlaybackItemType
import app.catalog.PlaybackState
import app.catalog.ReleaseInfo
import app.error2.DataSourceError

data class PlaybackStateHolder(val item: ReleaseInfo?, val state: PlaybackState, val error: DataSourceError?) {

  /**
   * itemId holds the item's title, and it is null when item is null.
   */
  val itemId: String? = item?.title
  val itemType: PlaybackItemType? = item?.format
}
