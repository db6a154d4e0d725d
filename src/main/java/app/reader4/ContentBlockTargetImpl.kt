package app.reader4

import com.telnetro.readingsystem.base.ContentBlock
import com.telnetro.readingsystem.base.ContentBlockTarget
import com.telnetro.readingsystem.base.ContentBlockTargetAnchorPoint

/**
 * A target pointing at a char range within a [ContentBlock].
 */
class ContentBlockTargetImpl(
  /**
   * The content block target anchor point.
   */
  override val anchorPoint: ContentBlockTargetAnchorPoint,
  /**
   * The char length of the target within the content block.
   */
  override val charLength: Int,
  /**
   * The char offset of the target within the content block.
   */
  override val charOffset: Int,
  /**
   * The content block that this target is located in.
   */
  override val contentBlock: ContentBlock,
  /**
   * The reader document index in spine that this target is located in.
   */
  override val readerDocumentIndexInSpine: Int): ContentBlockTarget
