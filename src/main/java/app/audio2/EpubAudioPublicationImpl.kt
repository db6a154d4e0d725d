/*
 * Holds an audio publication's metadata and sync-media timeline, and exposes a navigation tree.
 * That tree is copied from a NavigationIndex at construction, and every collection and item in the
 * copy carries this publication's hash signature. The copy is built once, so both fetch overloads
 * hand out the same PublicationNavigation instance. The callback overload launches the suspending
 * overload and passes the result on to the given callbacks.
 */
package app.audio2

import app.audio.SyncMediaTimeline2
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.EpubPublicationMetadata
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.formatadapter.epub.EpubAudioPublication
import common.launchWithCallbacks
import common.NavigationIndex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class EpubAudioPublicationImpl(
    override val hashSignature: String,
    override val metadata: EpubPublicationMetadata,
    override val timeline: SyncMediaTimeline2,
    navigationIndex: NavigationIndex
) : EpubAudioPublication {

    // Copies the navigation tree into items bound to this publication's hash signature.
    private val navigation: PublicationNavigation = run {
        // Collection children and their children are rebuilt inline here. From the third item
        // level down, NavigationItemFactory recurses, so a tree of any depth is copied. Each
        // shadowed `it` means the element of the nearest enclosing lambda.
        val clonedCollections = ArrayList<NavigationCollection>(navigationIndex.collections.map { it ->
                val clonedChildren = ArrayList<NavigationItem>(it.children.map { it ->
                    val clonedGrandChildren = ArrayList<NavigationItem>(it.children.map { it ->
                        val clonedGrandGrandChildren = ArrayList<NavigationItem>(it.children.map {
                            NavigationItem.NavigationItemFactory.fromItemData(it, hashSignature)
                        })
                        NavigationItem(
                            clonedGrandGrandChildren,
                            it.href,
                            it.id,
                            it.textContent,
                            it.locator,
                            it.isTargetingReaderDocumentInSpine,
                            it.parentId,
                            hashSignature
                        )
                    })
                    NavigationItem(
                        clonedGrandChildren,
                        it.href,
                        it.id,
                        it.textContent,
                        it.locator,
                        it.isTargetingReaderDocumentInSpine,
                        it.parentId,
                        hashSignature
                    )
                })
                // Only the children are replaced. The index, title and type come straight from the
                // source collection.
                NavigationCollection(clonedChildren, it.index, it.title, it.type, hashSignature)
            })
        PublicationNavigation(hashSignature, clonedCollections)
    }

    /**
     * This is the callback counterpart of the suspending overload below. Each call creates a new
     * CoroutineScope on Dispatchers.Main, and this class keeps no reference to it.
     */
    override fun fetchPublicationNavigation(
        onSuccess: (navigation: ReaderPublicationNavigation) -> Unit,
        onError: (exception: TelnetroException) -> Unit
    ) {
        // Runs the suspending fetch on the main dispatcher and reports the result through the callbacks.
        launchWithCallbacks(
            scope = CoroutineScope(Dispatchers.Main),
            block = ::fetchPublicationNavigation,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * It returns the navigation copied at construction without suspending, so the result is always
     * Success.
     */
    override suspend fun fetchPublicationNavigation(): TelnetroResult<ReaderPublicationNavigation> {
        return TelnetroResult.Success(navigation)
    }

}
