/*
 * Defers creating a view holder from the reader view's factory, dispatcher and view.
 */
package app.reader.lifecycle

import no.rensavo.sdk.android.reader.view.ReaderView

class ReaderControllerProvider {
    companion object {
        operator fun invoke(readerView: ReaderView) = { readerView.readerControllerFactory.createViewHolder(readerView.eventDispatcher, readerView) }
    }
}
