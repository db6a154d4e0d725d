/*
 * Declares a node in a tree of content blocks, with a parent, children, text, attributes, marks
 * and resource links; a locator can be fetched for a character range within a block.
 */
package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import locator.ContentLocator
import scroll.AttributeData

interface ContentBlock {
    var parent: ContentBlock?
    var ownerContentBlockTree: ContentBlockTree
    val id: Int
    val blockType: ContentBlockDataBlockType
    val blockClass: ContentBlockClass
    val textContent: String?
    val attributes: List<AttributeData>?
    val marks: List<ContentBlockMarkData>?
    val children: List<ContentBlock>
    /**
     * The default charOffset of 0 with a null charLength asks for a locator at the block's start.
     */
    suspend fun fetchLocator(charOffset: Int = 0, charLength: Int? = null): TelnetroResult<ContentLocator>
    val resourceHrefs: List<String>?
}
