package com.telnetro.readingsystem.base

/** The web storage (local and session areas) a reader publication's scripts use. */
interface ReaderPublicationStorage {
    fun getSizeLimit(): Int
    fun setSizeLimit(sizeLimit: Int)
    fun getStorageArea(type: ReaderPublicationStorageAreaType): ReaderPublicationStorageArea
}
