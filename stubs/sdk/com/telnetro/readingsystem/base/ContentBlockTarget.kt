// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A stretch of characters inside a content block that a location points at. */
interface ContentBlockTarget {
    val anchorPoint: ContentBlockTargetAnchorPoint
    val charLength: Int
    val charOffset: Int
    val contentBlock: ContentBlock
    val readerDocumentIndexInSpine: Int
}
