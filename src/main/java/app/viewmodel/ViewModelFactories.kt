/*
 * Finds the Application behind a context and gets the requested entry point type from
 * EntryPointLookup for it.
 */
package app.viewmodel

import kotlin.jvm.JvmStatic
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import app.dispatch.EntryPointLookup

object ViewModelFactories {

    @JvmStatic
    fun <T> createViewModel(context: Context, entryPoint: Class<T>): T {

        var application = context.applicationContext

        if (application !is Application) {
            // Unwrap context wrappers until the Application is reached
            var baseContext = application
            // Follows baseContext links through ContextWrapper layers, and a context that is
            // neither an Application nor a wrapper throws IllegalStateException.
            while (baseContext !is Application) {
                if (baseContext is ContextWrapper) {
                    baseContext = baseContext.baseContext
                } else {
                    throw IllegalStateException("Could not find an Application in the given context: $application")
                }
            }
            application = baseContext
        }

        // The cast to T is unchecked and isn't verified here.
        return EntryPointLookup.get(entryPoint, application as Application) as T
    }
}
