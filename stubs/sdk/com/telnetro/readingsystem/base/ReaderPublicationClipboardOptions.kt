// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Clipboard options of a reader publication. The engine's defaults apply; no option is set from the
 * app. (Reading-system SDK type, written from its callers.)
 */
class ReaderPublicationClipboardOptions {
    /** Writes fields only; there are none to write. */
    fun serialize(generator: JsonGenerator) {}

    companion object {
        fun parse(node: ObjectNode): ReaderPublicationClipboardOptions = ReaderPublicationClipboardOptions()
    }
}
