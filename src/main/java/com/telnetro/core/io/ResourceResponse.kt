/*
 * A fetched resource's metadata, with its body readable as a stream or a byte array, or abortable.
 */
package com.telnetro.core.io

import resource.ResourceMetadata
import java.io.IOException
import java.io.InputStream

public interface ResourceResponse {
    public val metadata: ResourceMetadata
    @Throws(IOException::class)
    public fun abort()
    public fun asInputStream(): InputStream
    public fun asBytes(): ByteArray
}
