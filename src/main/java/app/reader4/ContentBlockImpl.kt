package app.reader4

import app.bridge.handlers.ReaderPublicationClient
import locator.ContentLocator
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.ContentBlock
import com.telnetro.readingsystem.base.ContentBlockClass
import com.telnetro.readingsystem.base.ContentBlockData
import com.telnetro.readingsystem.base.ContentBlockDataBlockType
import com.telnetro.readingsystem.base.ContentBlockMarkData
import com.telnetro.readingsystem.base.ContentBlockTree
import com.telnetro.readingsystem.exception.toTelnetroException
import scroll.AttributeData
import kotlin.coroutines.cancellation.CancellationException

/**
 * Represents a single content block in the [ContentBlockTree].
 *
 * A [ContentBlock] is a piece of content together with its
 * metadata, such as text content, child blocks, marks etc.
 */
class ContentBlockImpl(
  /**
   * A list of attributes for this content block.
   */
  override val attributes: List<AttributeData>,
  /**
   * A lightweight classification of the semantics that this content block represents.
   */
  override val blockClass: ContentBlockClass,
  /**
   * A classification of the type that this content block represents.
   */
  override val blockType: ContentBlockDataBlockType,
  /**
   * The data of the child content blocks of this content block.
   */
  childrenData: List<ContentBlockData>,
  /**
   * A numeral identifier for this content block.
   */
  override val id: Int,
  /**
   * A list of marks on the whole content block.
   */
  override val marks: List<ContentBlockMarkData>,
  /**
   * The [ContentBlockTree] that this content block is a part of.
   */
  override var ownerContentBlockTree: ContentBlockTree,
  /**
   * The parent content block of this content block. Null if this
   * content block has no parent.
   */
  override var parent: ContentBlock?,
  /**
   * A list of strings that refer to any resources that this content
   * block depends on, such as images.
   */

  override val resourceHrefs: List<String>?,
  /**
   * The text content of this content block.
   */
  override val textContent: String,
  /**
   * The publication channel used when fetching locators for this content block.
   */
  private val publicationChannel: ReaderPublicationClient,
  /**
   * The start index of the document that this content block is a part of, in the reading order.
   * This is used when fetching locators for this content block.
   */
  private val documentStartIndex: Int,
  /**
   * The end index of the document that this content block is a part of, in the reading order.
   * This is used when fetching locators for this content block.
   */
  private val documentEndIndex: Int): ContentBlock {


  /**
   * A list of the child content blocks of this content block.
   */
  override val children: List<ContentBlock> = childrenData.map {
        // The whole subtree is built eagerly when this block is constructed, each child sharing
        // this block's tree, channel and document indices. A child gets this block as parent
        // before children is assigned, so nothing in a child's construction may read
        // parent.children.
        ContentBlockImpl(
            attributes = it.attributes,
            blockClass = it.blockClass,
            blockType = it.blockType,
            childrenData = it.children,
            id = it.id,
            marks = it.marks,
            ownerContentBlockTree = ownerContentBlockTree,
            parent = this,
            resourceHrefs = it.resourceHrefs,
            textContent = it.textContent,
            publicationChannel = publicationChannel,
            documentStartIndex = documentStartIndex,
            documentEndIndex = documentEndIndex)
        }


  /**
   * Fetches a locator for this content block.
   *
   * @param startOffset The start char offset of the included content.
   *
   * @param endOffset Optional end char offset of the included content.
   * When null, the length of [textContent] is used.
   *
   * @return The fetched locator, or an error if the locator could not be fetched.
   */
  override suspend fun fetchLocator(
    startOffset: Int,
    endOffset: Int?
  ): TelnetroResult<ContentLocator> {
    try {
      // The document start and end indices are passed as the source and target reading-order
      // indices. A null endOffset runs to the end of the text: textContent "Hello" with
      // startOffset 2 asks for chars 2 to 5.
      val fetchedLocator = publicationChannel.fetchLocatorFromContentBlock(
          sourceReadingOrderIndex = documentStartIndex,
          targetReadingOrderIndex = documentEndIndex,
          contentBlockId = id,
          startCharOffset = startOffset,
          endCharOffset = endOffset ?: textContent.length
        )
      return TelnetroResult.Success(fetchedLocator)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      // Any other Throwable is returned as an error result instead of
      // propagating.
      return TelnetroResult.Error(e.toTelnetroException())
    }
  }
}
