/*
 * Forwards the host lifecycle's start and stop events to the controller that
 * ReaderView.controllerOf returns for the observed reader view.
 */
package app.reader.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import no.rensavo.sdk.android.reader.view.ReaderView

class ReaderViewLifecycleObserver(private val readerView: ReaderView) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        ReaderView.controllerOf(readerView).onStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        ReaderView.controllerOf(readerView).onStop()
    }
}
