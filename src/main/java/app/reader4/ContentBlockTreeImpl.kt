/*
 * Builds a tree of content blocks from a list of block data and indexes, by ID, every block the
 * tree walker reaches. Top-level blocks are created first. Each has no parent and holds this tree,
 * the publication channel and the document index range. The ID map is then filled from them.
 */
package app.reader4

import app.bridge.handlers.ReaderPublicationClient
import com.telnetro.readingsystem.base.ContentBlock
import com.telnetro.readingsystem.base.ContentBlockData
import com.telnetro.readingsystem.base.ContentBlockTree
import com.telnetro.readingsystem.base.ContentBlockTreeWalker

class ContentBlockTreeImpl(
    contentBlocksDataList: List<ContentBlockData>,
    documentStartIndex: Int,
    documentEndIndex: Int,
    publicationChannel: ReaderPublicationClient
) : ContentBlockTree {
    /**
     * Each data entry becomes a root block whose children are passed on as raw data, and all
     * blocks share one channel and one start/end index pair.
     */
    override val contentBlocks: List<ContentBlock> = contentBlocksDataList.map { 
        ContentBlockImpl(
            attributes = it.attributes,
            blockClass = it.blockClass,
            blockType = it.blockType,
            childrenData = it.children,
            id = it.id,
            marks = it.marks,
            ownerContentBlockTree = this,
            parent = null,
            resourceHrefs = it.resourceHrefs,
            textContent = it.textContent,
            publicationChannel = publicationChannel,
            documentStartIndex = documentStartIndex,
            documentEndIndex = documentEndIndex
        )
    }

    // Map of content blocks and all of their nested children stored by their ID value.
    private val blocksById: LinkedHashMap<Int, ContentBlock> = run {
        // This relies on contentBlocks being initialized above it, because declaring this property
        // first would make the walker read an unassigned list.
        val result = mutableMapOf<Int, ContentBlock>()
        val walker = ContentBlockTreeWalker(contentBlocks)
        while (walker.hasNext()) {
            val nextBlock = walker.next()
            // If two blocks share an ID, the one visited later replaces the earlier one.
            result[nextBlock.id] = nextBlock
        }
        LinkedHashMap(result)
    }

    override fun getContentBlockById(id: Int): ContentBlock? {
        // Returns null for any ID the walk never reached.
        return blocksById[id]
    }
}
