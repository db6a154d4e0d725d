package app.playback

import app.session.AppThemeStore

/** The session settings the root screen observes (the app theme). */
class PlaybackHolder(val sessionStore: AppThemeStore)
