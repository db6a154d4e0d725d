// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.formatadapter.pdf.PdfReaderPublicationOptions

/** A PDF loaded into the reading system engine. */
interface PdfReaderPublication : ReaderPublication {
    var options: PdfReaderPublicationOptions
    val sourcePublicationMetadata: PdfPublicationMetadata

    suspend fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        progressCallback: (progress: Double) -> Unit = {},
    ): TelnetroResult<ContentPositionTimeline>

    fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        onSuccess: (ContentPositionTimeline) -> Unit,
        onError: (TelnetroException) -> Unit,
        progressCallback: (progress: Double) -> Unit = {},
    )
}
