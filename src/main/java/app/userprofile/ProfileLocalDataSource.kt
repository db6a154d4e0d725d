package app.userprofile

import app.data.dao.UserProfileImageStore
import app.data.dao.UserProfileStore
import app.session.SessionStore
import no.rensavo.data.common.db.BeatDatabase

/**
 * Local data source for storing user profiles
 * and their associated avatars.
 *
 * @property db the BeatDatabase instance
 * @property sessionStore the session store
 */
class ProfileLocalDataSource(
    val db: BeatDatabase,
    val sessionStore: SessionStore
) {
    /**
     * Both DAOs are fetched once from db at construction and then shared by every extension
     * function.
     */
    val userProfileDao: UserProfileStore = db.userProfileStore()
    val avatarDao: UserProfileImageStore = db.userProfileImageStore()
}
