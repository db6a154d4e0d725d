/*
 * Streams the stored prices of one release once a user is known; with a null user it emits a
 * single empty list.
 */
package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class LoadPricesContinuation(
	private val localSource: ReleaseLocalDataSource,
	private val releaseId: String,
) {
	suspend operator fun FlowCollector<List<Any?>>.invoke(userId: String?) = emitAll(when {
		userId != null -> localSource.priceDao.observePrices(releaseId)
		else -> flowOf(listOf())
	})
}
