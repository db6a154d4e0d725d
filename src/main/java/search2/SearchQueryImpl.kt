/*
 * Represents a text query held by the bridge under queryId; this object only sends messages about
 * it. execute creates an iterator and sends the query id, the iterator id and the publication and
 * spine index of each document. It then returns the iterator so that results can be pulled from
 * it. Once the object is collected, the query posts its destroy notice to the main thread.
 */
package search2

import android.os.Handler
import android.os.Looper
import app.bridge.handlers.SearchIteratorClient
import app.reader4.SpineDocument
import query.QueryIdCounter
import app.webbridge.NativeBridge
import com.telnetro.nativebridge.message.search.SearchOutgoingNotification
import com.telnetro.nativebridge.message.view.ReaderPublicationDocumentIndexes
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.search.ReaderDocumentSearchQuery
import com.telnetro.readingsystem.search.SearchResultItemIterator

internal class SearchQueryImpl(private val searchChannel: SearchIteratorClient) :
    ReaderDocumentSearchQuery {

    val queryId: Int = QueryIdCounter.nextId++

    override fun execute(readerDocuments: List<ReaderDocument>): SearchResultItemIterator {
        val iterator = SearchResultItemIteratorImpl(searchChannel)
        val paths = readerDocuments.map {
            // Each document must be a SpineDocument; any other ReaderDocument throws
            // ClassCastException here.
            val document = it as SpineDocument
            ReaderPublicationDocumentIndexes(document.publicationId, document.documentData.indexInSpine)
        }
        (searchChannel.notificationChannel as NativeBridge).sendNotification(
            SearchOutgoingNotification.ExecuteQuery(
                queryId,
                iterator.iteratorId,
                paths
            ),
            searchChannel.channelId
        )
        return iterator
    }

    // Releases the query on the bridge side once this object is collected.
    fun finalize() {
        // finalize runs on the finalizer thread rather than the main thread, so the notification
        // is posted to the main looper.
        Handler(Looper.getMainLooper()).post {
            (searchChannel.notificationChannel as NativeBridge).sendNotification(
                SearchOutgoingNotification.DestroyTextQuery(queryId),
                searchChannel.channelId
            )
        }
    }
}
