/*
 * Maps navigation-reference fetch options to and from Jackson JSON: serialize writes fields into
 * an object the caller has already opened, and parse rebuilds the class from an ObjectNode. Each
 * list element is handled by NavigationCollectionType.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class FetchNavigationItemReferencesOptions(
    public val collectionTypes: List<NavigationCollectionType>? = null,
    public val greedy: Boolean = false,
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        // A null list omits the field entirely, while an empty list writes an empty array.
        val collectionTypes = this.collectionTypes
        if (collectionTypes != null) {
            generator.writeFieldName("collectionTypes")

            generator.writeStartArray()
            for (value in collectionTypes) {
                value.serialize(generator)
            }
            generator.writeEndArray()
        }

        generator.writeFieldName("greedy")
        generator.writeBoolean(this.greedy)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): FetchNavigationItemReferencesOptions {
            // A missing key keeps the list null, but an explicit JSON null yields an empty list.
            val collectionTypesNode = node["collectionTypes"]
            val collectionTypes: List<NavigationCollectionType>? =
                if (collectionTypesNode == null) null else {
                    val result = arrayListOf<NavigationCollectionType>()
                    for (currentNode in collectionTypesNode) {
                        result.add(NavigationCollectionType.parse(currentNode))
                    }
                    result
                }
            // A missing key gives false; otherwise asBoolean coerces whatever node is present.
            val greedyNode = node["greedy"]
            val greedy = if (greedyNode == null) false else
                greedyNode.asBoolean()

            return FetchNavigationItemReferencesOptions(
                collectionTypes = collectionTypes,
                greedy = greedy
            )
        }
    }
}
