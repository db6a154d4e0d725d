// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** How a location relates to another: equal, containing, intersecting, before or after. */
data class WebClientLocationRelation(
    val equals: Boolean = false,
    val contains: Boolean = false,
    val intersects: Boolean = false,
    val isBefore: Boolean = false,
    val isAfter: Boolean = false,
)
