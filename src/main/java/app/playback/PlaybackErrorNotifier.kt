/*
 * Keeps two untyped slots, source and provider, and every member casts them to the types one
 * particular constructor stores. Calling a member on an instance built with another constructor
 * throws ClassCastException. showError maps a DataSourceError to a string resource and posts an
 * error playback state on the media session. finishRelease removes the postponed finish action for
 * the release in the current navigation state.
 */
package app.playback

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.actions.DaoHolder
import app.actions.DatabaseHolder
import app.catalog.Action
import app.data.dao.PostponedActionDao
import app.data.dao.StreamContextDao
import app.error.ConcurrentStreamingError
import app.error.ErrorResult
import app.error.NetworkError2
import app.error.SessionExpiredError
import app.error.SuccessResult
import app.error2.DataSourceError
import app.navigation2.SessionNavigationHolder
import kotlinx.coroutines.flow.first
import no.rensavo.R
import no.rensavo.data.common.db.BeatDatabase

// Shared holder: what source and provider hold depends on the constructor used.
class PlaybackErrorNotifier {
  val source: Any
  val provider: Any

  /**
   * finishRelease needs this constructor, because it casts source to DaoHolder and provider to
   * SessionNavigationHolder.
   */
  constructor(actionHolder: DaoHolder, sessionProvider: SessionNavigationHolder) {
    source = actionHolder
    provider = sessionProvider
  }

  constructor(db: BeatDatabase) {
    source = db
    provider = db.actorDao
  }

  /**
   * Needs the BeatDatabase constructor: the stored stream contexts (user and track to context).
   */
  val streamContextDao: StreamContextDao
    get() = (source as BeatDatabase).wishlistReleaseDao

  /**
   * Because the MediaSessionProvider sits behind a dagger.Lazy, it is only created when showError
   * first calls get().
   */
  constructor(context: Context, mediaSessionProvider: dagger.Lazy<*>) {
    source = context
    provider = mediaSessionProvider
  }

  /**
   * Needs the third constructor, because source is cast to Context and provider to dagger.Lazy here.
   */
  fun showError(error: DataSourceError) {
    // Branches are tested in order and the first match wins; any unmatched error gets
    // error_unknown. For example, a SuccessResult with isBlocking true selects
    // message_offline_access_error.
    val string: Int = when {
      error is SuccessResult -> if (error.isBlocking) R.string.message_offline_access_error else R.string.message_online_access_error
      error is ErrorResult -> R.string.message_online_access_error
      error is NetworkError2 -> R.string.message_network_error
      error is SessionExpiredError -> R.string.message_streaming_not_wifi
      error is ConcurrentStreamingError -> R.string.message_concurrent_consumption_error
      else -> R.string.error_unknown
    }
    // provider.get() is called again on every showError, so the session always comes from the
    // engine held by the lazily provided MediaSessionProvider.
    val mediaSession: MediaSessionCompat = ((this.provider as dagger.Lazy<*>).get() as
        MediaSessionProvider).playerEngine.mediaSession()
    // Builds an error state with position 0 and speed 1.0. The message is the string resolved from
    // the chosen resource id through source as Context.
    val playbackState: PlaybackStateCompat = PlaybackStateCompat.Builder()
        .setState(PlaybackStateCompat.STATE_ERROR, 0, 1.0f)
        .setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, (source as Context).getString(string))
        .build()
    mediaSession.setPlaybackState(playbackState)
  }

  suspend fun finishRelease() {
    val createNavigationState =
        (this.provider as SessionNavigationHolder).createNavigationState()
    // Takes the navigation flow's first value. A null release id returns without deleting
    // anything.
    val releaseId: String = createNavigationState.first() ?: return
    (((this.source as DaoHolder).delegate as DatabaseHolder).dao as PostponedActionDao)
        .deletePostponedAction(releaseId, Action.FINISH_RELEASE)
  }
}
