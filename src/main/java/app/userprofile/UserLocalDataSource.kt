package app.userprofile

import app.session.BrowseFlowSource
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import no.rensavo.data.common.db.BeatDatabase

class UserLocalDataSource(
    private val database: BeatDatabase
) {

    val featureDao = database.featureDao()
    val profileDao = database.profileDao()

    /**
     * Each new source value cancels collection of the previous query, so only the latest value's
     * rows are emitted.
     */
    fun loadUserFeatureStatus(receiver: BrowseFlowSource, feature: String) = receiver.transformLatest {
        emitAll(featureDao.findCollection(it, feature))
    }

}
