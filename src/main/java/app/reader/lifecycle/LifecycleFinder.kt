/*
 * Returns a lambda that, when run, walks the reader view's chain of context wrappers until it
 * reaches a ComponentActivity and yields its lifecycle, or null if the chain ends without one.
 */
package app.reader.lifecycle

import android.content.ContextWrapper
import androidx.lifecycle.Lifecycle
import androidx.activity.ComponentActivity as LifecycleActivity
import no.rensavo.sdk.android.reader.view.ReaderView

class LifecycleFinder {
    companion object {
        operator fun invoke(readerView: ReaderView): () -> Lifecycle? = {
            var context = readerView.context
            while (context is ContextWrapper) {
                if (context is LifecycleActivity) {
                    break
                }
                context = context.baseContext
            }

            (context as? LifecycleActivity)?.lifecycle
        }
    }
}
