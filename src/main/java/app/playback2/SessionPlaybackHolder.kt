package app.playback2

import app.di.ApplicationComponent as AppComponent
import app.session.SessionStore

/**
 * Keeps a session store and an app component privately, and declares no methods.
 */
class SessionPlaybackHolder(
  val sessionStore: SessionStore,
  private val appComponent: AppComponent,
)
