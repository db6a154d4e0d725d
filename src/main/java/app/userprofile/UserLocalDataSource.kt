package app.userprofile

import app.session.BrowseFlowSource
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import no.rensavo.data.common.db.BeatDatabase

/** The database opens on first use ([databaseSource]), not when the source is created. */
class UserLocalDataSource(
    databaseSource: Lazy<BeatDatabase>
) {

    val database: BeatDatabase by databaseSource
    val featureDao by lazy { database.featureDao() }
    val profileDao by lazy { database.profileDao() }

    /**
     * Each new source value cancels collection of the previous query, so only the latest value's
     * rows are emitted.
     */
    fun loadUserFeatureStatus(receiver: BrowseFlowSource, feature: String) = receiver.transformLatest {
        emitAll(featureDao.findCollection(it, feature))
    }

}
