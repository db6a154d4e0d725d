package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.PublicationStorageChangedEventData

/** Told when a value in a publication's storage area changes. */
interface OnPublicationStorageChangedListener {
    fun onPublicationStorageChanged(event: PublicationStorageChangedEventData) {}
}
