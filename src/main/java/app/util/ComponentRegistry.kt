package app.util

import app.dispatch.TraceProvider
import sdk.progresssync.dispatcher.component.DispatcherComponent

/** Where the progress-sync dispatcher component is published; its worker reads it from there. */
object ComponentRegistry {
    var dispatcherComponent: DispatcherComponent?
        get() = TraceProvider.traceSink
        set(value) {
            TraceProvider.traceSink = value
        }
}
