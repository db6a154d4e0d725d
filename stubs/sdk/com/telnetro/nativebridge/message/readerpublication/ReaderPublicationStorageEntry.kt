// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.readerpublication

/** One key/value item of a publication storage area, as StorageSetItems sends it. */
data class ReaderPublicationStorageEntry(
    val key: String,
    val value: String,
)
