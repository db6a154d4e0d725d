package app.di

import app.navigation2.SessionNavigationHolder
import app.network.RetrofitFactory
import app.release.UrlResolver
import app.session.SessionStore
import app.userprofile.AccountRepository
import app.userprofile.ProfileLocalDataSource
import app.userprofile.ProfileRemoteDataSource
import app.userprofile.UserAvatarRepository
import app.userprofile.UserLocalDataSource
import app.userprofile.UserTrackingRepository
import no.rensavo.data.common.db.BeatDatabase

/**
 * The account's profiles and their avatars: the server's through [factory]'s client, kept in the
 * database, which opens on first use ([database]). [sessions] gives the signed-in user's id.
 */
fun createUserAvatarRepository(
    factory: RetrofitFactory,
    database: Lazy<BeatDatabase>,
    sessionStore: SessionStore,
    sessions: SessionNavigationHolder
) = UserAvatarRepository(
    ProfileLocalDataSource(database, sessionStore),
    ProfileRemoteDataSource(factory.apiCaller, factory.apiService, UrlResolver()),
    sessions
)

/** The user's feature switches and tracking id: the server's through [factory]'s client, kept in the database. */
fun createUserTrackingRepository(factory: RetrofitFactory, database: Lazy<BeatDatabase>) = UserTrackingRepository(
    UserLocalDataSource(database),
    AccountRepository(factory.apiCaller, factory.apiService)
)
