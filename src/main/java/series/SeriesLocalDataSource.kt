/*
 * Groups the series DAOs, each taken once from the given database at construction. The database
 * itself stays exposed so callers can open transactions on it.
 */
package series

import app.data.dao.ItemStore
import app.data.dao.LocalStore
import app.data.dao.PriceDao
import app.data.dao.ReleaseDao2
import no.rensavo.data.common.db.BeatDatabase

class SeriesLocalDataSource(database: BeatDatabase) {
    val database: BeatDatabase = database

    val finishedReleaseDao: ReleaseDao2 = database.releaseDao2()

    val bundleDao: PriceDao = database.priceDao()

    val seriesDao: ItemStore = database.translationDao()

    val syncDao: LocalStore = database.localStore()
}
