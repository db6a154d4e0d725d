// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.PublicationStorageChangedEventData

/** Told when a value in a publication's storage area changes. */
interface OnPublicationStorageChangedListener {
    fun onPublicationStorageChanged(event: PublicationStorageChangedEventData) {}
}
