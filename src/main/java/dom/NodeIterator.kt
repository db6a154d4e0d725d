package dom

import org.jsoup.nodes.Node

/**
 * A DOM NodeIterator over a jsoup subtree: nextNode(filter) moves, in document order from root
 * (root first), to the next node the filter accepts; the descendants of a rejected node are still
 * visited, as in the DOM. currentNode is the node reached, null once the subtree is exhausted.
 */
class NodeIterator(private val root: Node, private val filter: (Node) -> Boolean) {
    var referenceNode: Node = root
        set(value) {
            field = value
            beforeReference = true
        }
    var currentNode: Node? = null
        private set
    private var beforeReference = true

    fun nextNode(filter: (Node) -> Boolean = this.filter): Node? {
        while (true) {
            val candidate = if (beforeReference) referenceNode else following(referenceNode)
            beforeReference = false
            if (candidate == null) {
                currentNode = null
                return null
            }
            referenceNode = candidate
            beforeReference = false
            if (filter(candidate)) {
                currentNode = candidate
                return candidate
            }
        }
    }

    private fun following(node: Node): Node? {
        if (node.childNodeSize() > 0) return node.childNode(0)
        var current: Node = node
        while (current !== root) {
            current.nextSibling()?.let { return it }
            current = current.parent() ?: return null
        }
        return null
    }
}
