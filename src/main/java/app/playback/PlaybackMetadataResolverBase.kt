/*
 * Resolves display metadata for a release, decides whether a release may be played, and forwards
 * playback state and progress to the player engine. resolveMetadata reads the first emission of
 * the release from the repository. isPlayable combines download status, a session setting and
 * connectivity. The two notify methods pick a decryptor from the item's type ordinal before
 * calling the engine.
 */
package app.playback

import android.content.Context
import android.net.Uri
import app.catalog.DownloadStatus
import app.catalog.ReleaseSelectionCriteria
import app.decryption.PlayerEngineDecryptorProvider
import app.download.DownloadRepository2
import app.navigation2.SessionNavigationHolder
import app.playback.progress.PlaybackProgressListener
import app.playback2.SessionPlaybackHolder
import app.release.ReleaseRepositoryImpl
import app.session.SessionStore
import app.resources.ResourceUtils
import connectivity.ConnectivityStateResolver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import app.catalog.ResourceType
import player.PlaybackState
import player.SourceType
import player.PlayerEngineItem
import player.PlayerEngineItemMetaData
import engine.PlayerEngine

abstract class PlaybackMetadataResolverBase(
  val context: Context,
  val playerEngine: PlayerEngine,
  val playerEngineDecryptorProvider: PlayerEngineDecryptorProvider,
  val sessionProvider: SessionNavigationHolder,
  val dataRepository: SessionPlaybackHolder,
  val downloadStore: DownloadRepository2,
  val mediaRepository: ReleaseRepositoryImpl,
  val connectivityStateResolver: ConnectivityStateResolver
) : PlaybackProgressListener {

  /**
   * Returns null when the release flow ends without emitting. Otherwise it returns the title, the
   * authors joined as subtitle, a cover URI and the release id as media id.
   */
  suspend fun resolveMetadata(releaseId: String): PlayerEngineItemMetaData? {
    val releaseFlow = mediaRepository.observeRelease(releaseId, ReleaseSelectionCriteria())

    val bundle = releaseFlow.firstOrNull()
    if (bundle != null) {
      val release = bundle.release

      // Authors "A" and "B" give "A, B"; an empty author list gives an empty subtitle.
      val subtitle = bundle.authors.joinToString(", ", transform = AuthorNameSelector)
      val cover = release.cover
      // The cover is looked up by a pixel size read from a dimension resource. A null cover or a
      // null lookup result leaves the URI null.
      val coverSize = ResourceUtils.dimenPx(context, 2131165811)
      val coverImage = cover?.get(coverSize)
      val uri = if (coverImage != null) {
        Uri.parse(coverImage)
      } else null
      return PlayerEngineItemMetaData(release.title, subtitle, uri, mediaId = releaseId)
    }
    return null
  }

  /**
   * Returns false at once when the download for releaseId has completed. A null releaseId skips
   * the download lookup entirely.
   */
  suspend fun isPlayable(releaseId: String?, withinNetworkCriteria: Boolean): Boolean {
    val sessionNavigationState = sessionProvider.createNavigationState()
    val downloadStatus = releaseId?.let { downloadStore.findRelease(sessionNavigationState, it).firstOrNull() }
    if (downloadStatus == DownloadStatus.COMPLETED) {
      return false
    }
    // first() suspends until the setting flow emits its first value.
    val enabled = dataRepository.sessionStore.streamOnlyOnWifi().value.first()
    // All three must hold: with the setting on, a connection and withinNetworkCriteria true, the
    // result is true; any false makes it false.
    return enabled && connectivityStateResolver.isConnected() && withinNetworkCriteria
  }

  /** What the engine plays from, as the playback item reports it: streamed or downloaded. */
  fun resolveResourceType2(sourceType: SourceType): ResourceType =
    if (sourceType == SourceType.ONLINE) ResourceType.ONLINE else ResourceType.LOCAL

  suspend fun notifyPlaybackState(item: PlayerEngineItem, position: Long) {
    // Only items of the third category are played through a decryptor.
    val decryptor = when (item.type.ordinal) {
      // Ordinals 0 and 1 use no decryptor, and any ordinal above 2 throws
      // NoWhenBranchMatchedException.
      0, 1 -> null
      2 -> playerEngineDecryptorProvider.provide()
      else -> throw NoWhenBranchMatchedException()
    }
    playerEngine.updateState(item, position, decryptor)
  }

  suspend fun notifyPlaybackProgress(item: PlayerEngineItem, position: Long) {
    // Uses the same ordinal-to-decryptor rule as notifyPlaybackState, but reports through
    // updateProgress instead of updateState.
    val decryptor = when (item.type.ordinal) {
      0, 1 -> null
      2 -> playerEngineDecryptorProvider.provide()
      else -> throw NoWhenBranchMatchedException()
    }
    playerEngine.updateProgress(item, position, decryptor)
  }

  companion object {
    @JvmField
    val ACTIVE_STATES = arrayOf(
      PlaybackState.PREPARING_PLAYBACK, PlaybackState.PLAYING, PlaybackState.PLAYING_BUFFERING
    )
  }
}
