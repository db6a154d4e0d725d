// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** The content blocks of one reader document, as a tree (Reading-system SDK type, written from its callers). */
interface ContentBlockTree {
    val contentBlocks: List<ContentBlock>

    fun getContentBlockById(id: Int): ContentBlock?
}
