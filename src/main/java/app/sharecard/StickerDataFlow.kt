/*
 * Narrows a flow of agent lists keyed by release id to the mapped sticker data for one release.
 * Through StickerDataCollector, each upstream map produces one downstream value. That value is
 * null whenever the release has no entry.
 */
package app.sharecard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.entity.Agent
import app.sticker.StickerMapper

class StickerDataFlow(
    val dataFlow: Flow<Map<String, List<Agent>>>,
    val releaseId: String
) : Flow<Map<Int, String>?> {
    override suspend fun collect(
        collector: FlowCollector<Map<Int, String>?>
    ) {
        dataFlow.collect(
            collector = StickerDataCollector(
                downstream = collector,
                releaseId = releaseId
            ),
        )
    }

    class StickerDataCollector(
        val downstream: FlowCollector<Map<Int, String>?>,
        val releaseId: String
    ) : FlowCollector<Map<String, List<Agent>>> {
        override suspend fun emit(
            value: Map<String, List<Agent>>
        ) {
            val agents = value[releaseId]
            // StickerMapper is applied only when an entry exists. Otherwise null is passed on.
            downstream.emit(
                value = agents?.let(StickerMapper),
            )
        }
    }
}
