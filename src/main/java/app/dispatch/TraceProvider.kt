/*
 * Implements ValueProvider through a statically held object and forwards labels to
 * androidx.tracing; the companion exposes a DispatcherComponent reference and a nanosecond start
 * time as mutable static fields for Java callers.
 */
package app.dispatch

import android.os.Trace
import sdk.progresssync.dispatcher.component.DispatcherComponent
import com.google.android.gms.internal.measurement.C4_2
import com.google.android.gms.internal.measurement.F4_2

/**
 * Supplies a measurement flag value and opens trace sections.
 */
class TraceProvider : ValueProvider {
    companion object {
        @JvmField
        var traceSink: DispatcherComponent? = null

        @JvmField
        var sectionStartNanos: Long = 0
    }

    override fun provide(): Any? = (C4_2.b.get() as F4_2).d()
    /**
     * Under androidx.tracing, each beginSection must be closed by an endSection on the same
     * thread.
     */
    fun beginSection(label: String) = androidx.tracing.Trace.beginSection(label)
}
