/*
 * Builds the table of contents from an HTML document. It finds the first element with role
 * doc-toc, walks its descendants for a heading and a list, and turns that list's li items into
 * NavigationItem trees. Hrefs are resolved against the base URI, or against a base tag's href when
 * one is present. The resolved URL without its fragment is matched to an audio document to give
 * the spine index, and the parsed fragment gives the content offset. Item ids come from the shared
 * counter nextItemId.
 */
package reader.publication

import dom.NodeIterator
import sync.SyncPlayerCounter
import android.net.Uri
import android.util.Log
import app.manifest.UriResolver
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.WebViewLogLevel
import com.telnetro.readingsystem.formatadapter.wpaudiobook.AudioPublicationErrorType
import com.telnetro.readingsystem.formatadapter.wpaudiobook.AudioPublicationException
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioDocument
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import java.util.regex.Pattern

internal class TocBuilder(
    private val document: Document,
    private val baseUri: Uri,
    private val wpAudioDocuments: List<WpAudioDocument>,
    private val publicationHashSignature: String
) {
    /**
     * Recursive buildTocItems calls share this counter, so ids are unique across the whole tree
     * and assigned in pre-order, with a parent numbered before its children.
     */
    private var nextItemId = 1

    fun buildTocCollections(): ArrayList<NavigationCollection> {
        val collections = ArrayList<NavigationCollection>()
        val tocElement = document.select("[role=\"doc-toc\"]").first()

        if (tocElement == null) {
            // A document with no TOC element yields an empty list rather than null.
            return collections
        }

        val collectionType = NavigationCollectionType.TOC
        val iterator = NodeIterator(tocElement, ::isPartOfToc)
        iterator.referenceNode = tocElement
        // The TOC element itself is accepted here even where isPartOfToc would reject it (e.g. <nav>).
        iterator.nextNode { node -> isPartOfToc(node) || node === tocElement }

        val baseTag = document.getElementsByTag("base").first()
        val baseHref = baseTag?.attr("href")
        var baseUrl = baseUri

        if (baseHref != null) {
            // A base href that fails to resolve is ignored, and the original baseUri is kept.
            try {
                baseUrl = UriResolver.reencodePath(UriResolver.resolve(baseUrl, baseHref))
            } catch (_: Exception) {
            }
        }

        var heading: String? = null
        var tocItems: ArrayList<NavigationItem>? = null
        val headingPattern = Pattern.compile("h[1-6]")

        // The loop stops at the first list that produced items; a list with no usable items
        // returns null, so the walk goes on to the next list.
        while (iterator.currentNode != null && tocItems == null) {
            // The cast holds because the filters accept only Element nodes, or the TOC element
            // itself.
            val node = iterator.currentNode as Element

            val tag = node.tagName()

            // Only the first heading is used, and only its own text, not text inside its child
            // elements.
            if (heading == null && headingPattern.matcher(tag).find()) {
                heading = node.ownText()
            } else if (tag == "ol" || tag == "ul") {
                tocItems = buildTocItems(baseUrl, node)
            }

            iterator.nextNode(::isPartOfToc)
        }

        if (tocItems != null) {
            collections.add(NavigationCollection(tocItems, heading, collectionType, publicationHashSignature))
        }

        return collections
    }

    private fun buildTocItems(sourceUrl: Uri, listElement: Element): ArrayList<NavigationItem>? {
        val listItems = listElement.children()
        val tocItems = ArrayList<NavigationItem>()

        listItems.forEach { listItem ->
            var tocItem: NavigationItem? = null

            // Non-li children and hidden items are skipped and use up no id.
            if (listItem.tagName() == "li" && !listItem.hasAttr("hidden")) {
                val itemId = nextItemId++
                val iterator = NodeIterator(listItem, ::isPartOfToc)
                var nestedItems: ArrayList<NavigationItem>? = null
                var content: String? = null
                var href: String? = null
                var contentOffset = 0
                var spineIndex: Int? = null

                iterator.nextNode(::isPartOfToc)

                // The first anchor gives the label, and the loop stops at the first nested ol
                // after it; a nested ul is not taken as children.
                while (iterator.currentNode != null && nestedItems == null) {
                    val node = iterator.currentNode as Element

                    val tagName = node.tagName()

                    if (content == null && tagName == "a") {
                        content = node.ownText()

                        // Empty anchor text still sets content to "", so later anchors are not
                        // looked at and href stays null.
                        if (content != null && content.isNotEmpty()) {
                            href = node.attr("href")

                            if (!href.isBlank()) {
                                try {
                                    val resolvedUri = UriResolver.reencodePath(UriResolver.resolve(sourceUrl, href!!))
                                    // For example, with href "ch2.html#x", the resolved URL
                                    // without its fragment is compared with each audio document's
                                    // contentUrl, giving the first match's index or null. The
                                    // fragment goes to SyncPlayerCounter.parseFragment, and its
                                    // offset, or 0, becomes contentOffset.
                                    spineIndex = wpAudioDocuments.indexOfFirst { wpAudioDocument -> wpAudioDocument.contentUrl == UriResolver.toStringWithoutFragment(resolvedUri) }.takeIf { it >= 0 }
                                    contentOffset = SyncPlayerCounter.parseFragment(resolvedUri.fragment)?.offset ?: 0
                                } catch (e: Exception) {
                                    val errorMessage = e.toString() + " - source=\"" + baseUri.path + "\", href=\"" + href + "\""

                                    val error = AudioPublicationException(
                                        AudioPublicationErrorType.INVALID_URL_IN_PUBLICATION_RESOURCE,
                                        errorMessage
                                    )

                                    if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.WARNING.ordinal) {
                                        Log.w("TelnetroReaderFramework", error.toString())
                                    }
                                }
                            }
                        }
                    } else if (content != null && tagName == "ol") {
                        nestedItems = buildTocItems(sourceUrl, node)
                    }

                    iterator.nextNode(::isPartOfToc)
                }

                // Runs of two or more whitespace characters collapse to one space before trimming.
                // For example, "  Chapter   1 " becomes " Chapter 1 " and then "Chapter 1".
                if (content != null || nestedItems != null) {
                    content = content?.replace("\\s{2,}".toRegex(), " ")?.trim() ?: ""
                    tocItem = NavigationItem(spineIndex, contentOffset, nestedItems ?: emptyList(), href, itemId, content, publicationHashSignature)
                }
            }

            if (tocItem != null) {
                tocItems.add(tocItem)
            }
        }

        // Returning null rather than an empty list tells both callers that there were no usable
        // items.
        return if (tocItems.isEmpty()) null else tocItems
    }

    private fun isPartOfToc(node: Node): Boolean {
        if (node is Element) {
            // This rejects sectioning elements, sectioning roots and hidden elements, and any node
            // that is not an Element is always rejected.
            if (Pattern.compile("^(?:article|aside|nav|section)$").matcher(node.tagName()).matches()) {
                return false
            }

            if (Pattern.compile("^(?:blockquote|body|details|dialog|fieldset|figure|td)$").matcher(node.tagName()).matches()) {
                return false
            }

            if (node.hasAttr("hidden")) {
                return false
            }

            return true
        }

        return false
    }
}
