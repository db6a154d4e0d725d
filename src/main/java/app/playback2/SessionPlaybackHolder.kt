package app.playback2

import app.catalog.ActivePlaybackProgress
import app.di.ApplicationComponent as AppComponent
import app.session.SessionStore
import kotlinx.coroutines.flow.Flow

/**
 * Keeps a session store and an app component; invoked, it gives the live playback.
 */
class SessionPlaybackHolder(
  val sessionStore: SessionStore,
  private val appComponent: AppComponent,
) {
  /** The player's live playback (its item, position and duration), null before anything played. */
  operator fun invoke(): Flow<ActivePlaybackProgress?> = appComponent.playbackStateDispatcherProvider.get().activeTrack
}
