/*
 * Builds metadata entries from manifest data and files them into one ordered list plus separate
 * sublists for language, identifier and name entries. The companion factories turn URLs, resource
 * hrefs or localizable strings into entries. addLinks then files each entry in turn and keeps
 * index lists that point back into allLinks.
 */
package reader.publication

import metadata.LinkProperties
import metadata.MetadataEntry
import webpub.EntityData
import webpub.LocalizableString
import webpub.ManifestData
import webpub.ManifestResource
import webpub.TextDirection
import scroll.LocalizedText
import scroll.ReadingDirection

class ManifestLinks(manifestData: ManifestData) {
    /**
     * This is a running count of added entries and equals allLinks.size before each add, so it
     * gives the new entry's position.
     */
    private var linkCount = 0

    val allLinks = mutableListOf<MetadataEntry>()
    /**
     * This list runs parallel to identifierLinks: identifierIndices[i] is the position of
     * identifierLinks[i] in allLinks.
     */
    val identifierIndices = mutableListOf<Int>()
    val identifierLinks = mutableListOf<MetadataEntry>()
    val languageIndices = mutableListOf<Int>()
    val languageLinks = mutableListOf<MetadataEntry>()
    val nameIndices = mutableListOf<Int>()
    val nameLinks = mutableListOf<MetadataEntry>()

    // The recorded indices are positions of the entries in allLinks.
    private fun addLink(key: MetadataKey, link: MetadataEntry) {
        allLinks.add(link)

        // Keys are compared by identity (===), so only the exact MetadataKey instances go into a
        // sublist, and any other key lands only in allLinks. For example, adding a name entry
        // after two earlier entries records 2 in nameIndices.
        if (key === MetadataKey.inLanguage) {
            languageLinks.add(link)
            languageIndices.add(linkCount)
        } else if (key === MetadataKey.identifier) {
            identifierLinks.add(link)
            identifierIndices.add(linkCount)
        } else if (key === MetadataKey.nameProperty) {
            nameLinks.add(link)
            nameIndices.add(linkCount)
        }

        // The count goes up for every entry, whether filed into a sublist or not, which keeps all
        // index lists aligned with allLinks.
        linkCount++
    }

    fun addLinks(key: MetadataKey, links: List<MetadataEntry>) {
        links.forEach { link -> addLink(key, link) }
    }

    companion object {
        /**
         * The URL becomes the entry's text value with no language or direction, and the key's key
         * and subKey become the link properties.
         */
        fun createLinkFromUrl(key: MetadataKey, url: String): MetadataEntry {
            return MetadataEntry(
                LocalizedText(
                    value = url
                ),
                null,
                linkProperties = LinkProperties(
                    key = key.key,
                    subKey = key.subKey,
                ),
                emptyList()
            )
        }

        fun createLink(
            key: MetadataKey,
            localizedEntity: LocalizableString
        ): MetadataEntry {
            return MetadataEntry(
                name = LocalizedText(
                    value = localizedEntity.value,
                    lang = localizedEntity.lang,
                    textDirection = when (localizedEntity.textDirection) {
                        TextDirection.LTR -> ReadingDirection.LTR
                        TextDirection.RTL -> ReadingDirection.RTL
                        else -> null
                    },
                ),
                null,
                linkProperties = LinkProperties(
                    key = key.key,
                    subKey = key.subKey
                ),
                emptyList()
            )
        }

        fun createLinksFromItems(
            key: MetadataKey,
            items: List<ManifestResource>
        ): List<MetadataEntry> {
            return items.map { item -> createLinkFromUrl(key, item.href) }
        }

        fun createLinksFromStrings(
            key: MetadataKey,
            items: List<String>
        ): List<MetadataEntry> {
            return items.map { item -> createLinkFromUrl(key, item) }
        }

        fun createLinksFromCollections(
            key: MetadataKey,
            collections: List<EntityData>
        ): MutableList<MetadataEntry> {
            // The strings of every collection are flattened into one list in collection order, and
            // an empty input gives an empty mutable list.
            return collections.fold(mutableListOf()) { entries, collection ->
                entries.addAll(collection.localizableStrings.map { link -> createLink(key, link) })
                entries
            }
        }
    }
}
