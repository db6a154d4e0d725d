/*
 * Relays connection callbacks to the wrapped client cast as n_2, making every change while holding
 * its p lock and releasing it in finally even when a call throws. Both a and c store a result in n
 * and then call n_2.i. b flips flag o instead. loadChapters casts the same client to ChapterStore
 * and wraps its chapter rows in a MappedFlow.
 */
package app.chapters

import android.os.Bundle
import app.collections.ListMappers
import app.mappers.ChapterMappers
import w5.b_2
import y5.Z_2
import y5.n_2

class ClientCallbacks(@JvmField val client: Any) : Z_2 {
    override fun a(connectionResult: b_2?) {
        val apiClient = client as n_2
        apiClient.p.lock()
        try {
            apiClient.n = connectionResult
            n_2.i(apiClient)
        } finally {
            apiClient.p.unlock()
        }
    }

    override fun b(i: Int) {
        val apiClient = client as n_2
        apiClient.p.lock()
        try {
            // Suspensions alternate: the first call sets o and reports i to
            // g.onConnectionSuspended. The next call clears o and hands i to n_2.h.
            if (apiClient.o) {
                apiClient.o = false
                n_2.h(apiClient, i)
            } else {
                apiClient.o = true
                apiClient.g.onConnectionSuspended(i)
            }
        } finally {
            apiClient.p.unlock()
        }
    }

    override fun c(bundle: Bundle?) {
        val apiClient = client as n_2
        apiClient.p.lock()
        try {
            apiClient.n = b_2.e
            n_2.i(apiClient)
        } finally {
            apiClient.p.unlock()
        }
    }

    fun loadChapters(releaseId: String): MappedFlow {
        val images = (client as ChapterStore).chapterDao.observeImagesByReleaseId(releaseId)
        val mapper = ChapterMappers.CHAPTER_MAPPER
        // The same mapper fills both arguments of ListMappers.of.
        val listMapper = ListMappers.of(mapper, mapper)
        return MappedFlow(images, listMapper)
    }
}
