package app.download4

import kotlin.jvm.internal.Ref

/**
 * Reads the ref when invoked, so it logs the offset current at that moment, not at construction.
 */
internal class StartRequestLog(private val offsetRef: Ref.LongRef) : (() -> Any) {
    override fun invoke() = "Download start requested from ${offsetRef.element} bytes"
}
