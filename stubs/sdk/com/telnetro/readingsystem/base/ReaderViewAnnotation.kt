// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import locator.ContentLocator

/** A highlight (or other mark) drawn over a range of the reader view's content. */
interface ReaderViewAnnotation {
    val locator: ContentLocator
    var options: ReaderViewAnnotationOptions?
    var customData: Any?
    val destroyed: Boolean
    val intersectsVisibleRange: Boolean
}
