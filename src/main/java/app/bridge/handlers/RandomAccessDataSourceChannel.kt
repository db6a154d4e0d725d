/*
 * Answers incoming byte-range fetch requests by reading from a data source registered with the
 * engine. handleFetch passes the request to fetchBytes. fetchBytes looks the source up by id in
 * the engine's session registry, reads the chunk from start to end, and returns it Base64-encoded
 * in a Fetch response. engine must be set before requests arrive.
 */
package app.bridge.handlers

import android.util.Base64
import kotlinx.coroutines.CompletableDeferred
import app.reader4.ReadingSystemEngineImpl
import app.reader4.SourceId
import com.telnetro.nativebridge.message.randomaccessdatasource.RandomAccessDataSourceIncomingRequest
import com.telnetro.nativebridge.message.randomaccessdatasource.RandomAccessDataSourceOutgoingResponse
import com.telnetro.readingsystem.exception.DataFetchFailureException
import java.io.IOException

class RandomAccessDataSourceChannel : BridgeChannel() {

    var engine: ReadingSystemEngineImpl? = null


    @Throws(DataFetchFailureException::class, IOException::class)
    suspend fun fetchBytes(
        fetch: RandomAccessDataSourceIncomingRequest.Fetch
    ): RandomAccessDataSourceOutgoingResponse.Fetch {
        // Any null in the chain leaves data null: no engine, no source registered under the id, or
        // a null chunk.
        val data = engine?.let { engine ->
            val sourceId = SourceId.DataSourceId(fetch.sourceId)
            engine.sessionRegistry.dataSources[sourceId]?.let { source ->
                val deferred = CompletableDeferred<ByteArray?>()
                deferred.complete(source.fetchChunk(fetch.start, fetch.end))
                deferred.await()
            }
        }
        // That null case is reported as DataFetchFailureException, not as an empty response.
        if (data == null) {
            throw DataFetchFailureException()
        }
        // NO_WRAP keeps the encoded text on one line, with no line breaks.
        val encoded = Base64.encodeToString(data, Base64.NO_WRAP)
        return RandomAccessDataSourceOutgoingResponse.Fetch(encoded)
    }

    @Throws(DataFetchFailureException::class, IOException::class)
    suspend fun handleFetch(
        request: RandomAccessDataSourceIncomingRequest
    ): RandomAccessDataSourceOutgoingResponse.Fetch {
        // This when has one branch, so a new request subtype needs its own branch here for the
        // expression to stay exhaustive.
        return when (request) {
            is RandomAccessDataSourceIncomingRequest.Fetch -> fetchBytes(request)
        }
    }

}
