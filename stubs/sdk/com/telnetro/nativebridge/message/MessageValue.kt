// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message

import com.fasterxml.jackson.core.JsonGenerator

/** A structure inside a message that writes its own fields (the caller opens and closes its object). */
interface MessageValue {
    fun serialize(generator: JsonGenerator)
}
