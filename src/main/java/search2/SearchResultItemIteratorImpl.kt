/*
 * Offers suspending access to a result iterator held by the bridge and identified by iteratorId.
 * Each call asks searchChannel for items under that id and wraps the outcome in TelnetroResult, so
 * callers check the result instead of catching exceptions. The id is fixed at construction and
 * sent with ExecuteQuery by SearchQueryImpl before this object is returned. finalize posts
 * DestroyIterator to the main thread once the object is collected.
 */
package search2

import android.os.Handler
import android.os.Looper
import app.bridge.handlers.SearchIteratorClient
import app.tagmanager.IteratorIdCounter
import app.webbridge.NativeBridge
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.search.SearchOutgoingNotification
import com.telnetro.readingsystem.base.SearchResultItem
import com.telnetro.readingsystem.exception.toTelnetroException
import com.telnetro.readingsystem.search.SearchResultItemIterator

internal class SearchResultItemIteratorImpl(private val searchChannel: SearchIteratorClient) :
    SearchResultItemIterator {

    /**
     * Drawn from a counter shared by all iterators, so each instance has its own id for bridge
     * messages.
     */
    val iteratorId: Int = IteratorIdCounter.nextId++

    override suspend fun next(): TelnetroResult<SearchResultItem> {
        // Every Throwable, cancellation included, becomes TelnetroResult.Error instead of being
        // thrown.
        return try {
            // A null item from the channel throws at the !! and comes back as an Error, not as a
            // Success.
            TelnetroResult.Success(searchChannel.nextItem(iteratorId)!!)
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    override suspend fun take(count: Int): TelnetroResult<List<SearchResultItem>> {
        return try {
            // count is passed on unchecked; what zero or a negative count yields depends on the
            // channel.
            TelnetroResult.Success(searchChannel.takeItems(iteratorId, count))
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    override suspend fun takeRemaining(): TelnetroResult<List<SearchResultItem>> {
        return try {
            TelnetroResult.Success(searchChannel.takeRemaining(iteratorId))
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    // Releases the iterator on the bridge side once this object is collected.
    fun finalize() {
        // Posted to the main looper as in SearchQueryImpl.finalize, instead of sending from the
        // finalizer thread.
        Handler(Looper.getMainLooper()).post {
            (searchChannel.notificationChannel as NativeBridge).sendNotification(
                SearchOutgoingNotification.DestroyIterator(iteratorId),
                searchChannel.channelId
            )
        }
    }
}
