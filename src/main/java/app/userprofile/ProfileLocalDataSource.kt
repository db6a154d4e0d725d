package app.userprofile

import app.data.dao.GroupStore
import app.data.dao.ItemStore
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
    val userProfileDao: GroupStore = db.getUserBaseChangeIdDao()
    val avatarDao: ItemStore = db.getRatingDao()
}
