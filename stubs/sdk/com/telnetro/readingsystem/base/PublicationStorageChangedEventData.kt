// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A value of a publication storage area changed; a null key clears the area, a null value removes the key. */
data class PublicationStorageChangedEventData(
    val storageAreaType: ReaderPublicationStorageAreaType,
    val key: String?,
    val newValue: String?,
    val oldValue: String? = null,
)
