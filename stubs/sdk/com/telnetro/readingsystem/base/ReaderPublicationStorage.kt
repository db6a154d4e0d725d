// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** The web storage (local and session areas) a reader publication's scripts use. */
interface ReaderPublicationStorage {
    fun getSizeLimit(): Int
    fun setSizeLimit(sizeLimit: Int)
    fun getStorageArea(type: ReaderPublicationStorageAreaType): ReaderPublicationStorageArea
}
