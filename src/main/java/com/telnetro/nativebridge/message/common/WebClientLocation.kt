/*
 * Models a web client location as either a content locator or a publication navigation item, and
 * converts each to and from Jackson JSON. serialize writes the shared type field, then each
 * subclass adds its own fields. Each subclass parses an object node itself, and neither reads
 * type, so the caller must pick the subclass first.
 */
package com.telnetro.nativebridge.message.common

import locator.ContentLocator

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

sealed class WebClientLocation(

    val type: WebClientLocationType

) {

    /**
     * Writes only field entries, not object brackets, so the caller must open and close the
     * enclosing object. Subclasses call this first so that type comes before their fields.
     */
    open fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("type")
        this.type.serialize(generator)
    }

    class Locator(

        val locator: ContentLocator

    ) : WebClientLocation(

        type = WebClientLocationType.LOCATOR

    ) {

        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeFieldName("locator")
            // The locator's serialize writes bare fields, so this start and end pair nests them as
            // the value of the locator field.
            generator.writeStartObject()
            this.locator.serialize(generator)
            generator.writeEndObject()
        }

        companion object {

            @Throws(IOException::class)
            fun parse(node: ObjectNode): Locator {
                val locatorNode = node["locator"]
                    ?: throw IOException("JsonParser: Property missing when parsing Locator: 'locator'")
                // A value that is present but not an object, such as a string or array, is
                // rejected here before ContentLocator.parse sees it.
                if (locatorNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing SimpleLocatorData. Actual: $locatorNode")
                }
                val locator = ContentLocator.parse(locatorNode)
                return Locator(
                    locator = locator
                )
            }

        }

    }

    class NavigationItem(

        val publicationId: Int,
        val navigationItemId: Int,

    ) : WebClientLocation(

        type = WebClientLocationType.NAVIGATION_ITEM

    ) {

        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeFieldName("publicationId")
            generator.writeNumber(this.publicationId)
            generator.writeFieldName("navigationItemId")
            generator.writeNumber(this.navigationItemId)
        }

        companion object {

            @Throws(IOException::class)
            fun parse(node: ObjectNode): NavigationItem {
                val publicationIdNode = node["publicationId"]
                    ?: throw IOException("JsonParser: Property missing when parsing NavigationItem: 'publicationId'")
                // Jackson's asInt converts numeric text and yields 0 for a value it cannot
                // convert, so a malformed id becomes 0 instead of raising an error.
                val publicationId = publicationIdNode.asInt()
                val navigationItemIdNode = node["navigationItemId"]
                    ?: throw IOException("JsonParser: Property missing when parsing NavigationItem: 'navigationItemId'")
                val navigationItemId = navigationItemIdNode.asInt()
                return NavigationItem(
                    publicationId = publicationId,
                    navigationItemId = navigationItemId
                )
            }

        }

    }

}
