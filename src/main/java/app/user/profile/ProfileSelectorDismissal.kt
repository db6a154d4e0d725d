package app.user.profile

import app.action.EventTracker
import app.session.SessionStore

/** "Don't show again" of the profile picker: tracked, and kept in the session store. */
class ProfileSelectorDismissal(
    val eventTracker: EventTracker,
    val repository: SessionStore
)
