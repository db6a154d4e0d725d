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
    dbSource: Lazy<BeatDatabase>,
    val sessionStore: SessionStore
) {
    /** The database opens on first use, not when the source is created. */
    val db: BeatDatabase by dbSource

    /**
     * Both DAOs are fetched once from db on first use and then shared by every extension
     * function.
     */
    val userProfileDao: GroupStore by lazy { db.getUserBaseChangeIdDao() }
    val avatarDao: ItemStore by lazy { db.getRatingDao() }
}
