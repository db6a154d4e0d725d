package com.telnetro.nativebridge.message

import com.fasterxml.jackson.core.JsonGenerator

/** A structure inside a message that writes its own fields (the caller opens and closes its object). */
interface MessageValue {
    fun serialize(generator: JsonGenerator)
}
