package com.telnetro.nativebridge.message.readerpublication

/** One key/value item of a publication storage area, as StorageSetItems sends it. */
data class ReaderPublicationStorageEntry(
    val key: String,
    val value: String,
)
