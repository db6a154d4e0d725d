package app.playback2

import app.component.AppComponent
import app.session.SessionStore

/**
 * Keeps a session store and an app component privately, and declares no methods.
 */
internal class SessionPlaybackHolder(
  private val sessionStore: SessionStore,
  private val appComponent: AppComponent,
)
