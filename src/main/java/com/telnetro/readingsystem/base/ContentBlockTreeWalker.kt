package com.telnetro.readingsystem.base

import android.util.Log

import com.telnetro.readingsystem.exception.TelnetroException

/**
 * The ContentBlockTreeWalker class is used to to process a ContentBlockTree.
 *
 * This is a convenience class to help you process the ContentBlockTree. For example, if you create a tree walker with
 * the ContentBlock tree's top level "root" nodes, you can use the next() method to process the whole tree, or the
 * advanceToNode() method to start processing from a specific node in the tree.
 */
class ContentBlockTreeWalker internal constructor(private val rootNodes: List<ContentBlock>) {
  /**
   * The next ContentBlock node to process, or null when the tree walker has reached the end of the ContentBlockTree.
   */
  private var currentNode: ContentBlock? = null

  /**
   * indexStack and listStack are kept in step. Entry i is the list being walked at depth i and the
   * position of the current node within it, so both always have the same size.
   */
  private val indexStack: MutableList<Int> = mutableListOf()
  private val listStack: MutableList<List<ContentBlock>> = mutableListOf()

  /**
   * An empty root list leaves the walker at the end from the start, so hasNext() is false and
   * next() throws.
   */
  init {
    if (rootNodes.isNotEmpty()) {
      indexStack.add(0);
      listStack.add(rootNodes);
      this.currentNode = rootNodes[0]
    } else {
      this.currentNode = null;
    }
  }

  /**
   * Returns true if there are more ContentBlock nodes to process. Returns false if the tree walk has reached the end
   * of the tree.
   */
  fun hasNext(): Boolean {
    return currentNode != null
  }

  /**
   * Returns the next ContentBlock node in the tree walk and moves past it.
   */
  fun next(): ContentBlock {
    val currentNode = this.currentNode ?: throw TelnetroException(
      "ContentBlockTreeWalker was already at end",
    )
    // Advances before returning, so the walker already points at the node that follows.
    this.advance(currentNode)
    return currentNode
  }

  /**
   * Advances the tree walker to the specified ContentBlock node.
   */
  fun advanceToNode(node: ContentBlock) {
    // Walks forward in tree order until it reaches node by identity or hits the end. It never
    // moves backward, so a node that was already passed leaves the walker at the end.
    while (true) {
      val currentNode = this.currentNode
      if (currentNode == null || currentNode === node) {
        break
      }
      this.advance(currentNode)
    }
    val currentNode = this.currentNode
    // The node was not reached: report a mismatched ContentBlockTree if error logging is enabled.
    if (currentNode == null && rootNodes.isNotEmpty()) {
      val tree = rootNodes[0].ownerContentBlockTree
      if (!rootNodes.all { it.ownerContentBlockTree === tree }) {
        if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
          Log.e(
            "TelnetroReaderFramework",
            "Not all rootNodes used to created this ContentBlockTreeWalker belong to the same ContentBlockTree"
          )
        }
        // When the roots disagree on their tree, the node's own tree check below has no single
        // tree to compare against, so it is skipped.
        return
      }
      if (node.ownerContentBlockTree !== tree &&
        TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal
      ) {
        Log.e(
          "TelnetroReaderFramework",
          "ContentBlockWalker.advanceToNode(node: ContentBlock) Called with a node from an unrelated ContentBlockTree"
        )
      }
    }
  }

  /**
   * Moves to the first child of [currentNode], or else to the next sibling of it or of its nearest ancestor that has
   * one. Sets the current node to null when there is none.
   */
  internal fun advance(currentNode: ContentBlock) {
    // Depth-first pre-order: a node comes before its children, and children come before the node's
    // next sibling. For example, roots [A, B] where A has child C yield A, C, B.
    val children = currentNode.children
    if (children.isNotEmpty()) {
      indexStack.add(0)
      listStack.add(children)
      this.currentNode = children[0]
    } else {
      this.currentNode = null
      var found = false
      // Pops exhausted levels until one has a next sibling. If both stacks empty first, the
      // current node stays null, which marks the end.
      while (indexStack.isNotEmpty() && !found) {
        val index = indexStack.lastIndex
        val latestIndex = indexStack[index]
        val currentList = listStack[index]
        val nextIndex = latestIndex + 1

        if (nextIndex < currentList.size) {
          indexStack[index] = nextIndex
          this.currentNode = currentList[nextIndex]
          found = true
        } else {
          indexStack.removeLast()
          listStack.removeLast()
        }
      }
    }
  }
}
