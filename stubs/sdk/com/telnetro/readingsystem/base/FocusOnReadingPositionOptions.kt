// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Options of focusing the reader view on its reading position. */
data class FocusOnReadingPositionOptions(
    val animated: Boolean = false,
)
