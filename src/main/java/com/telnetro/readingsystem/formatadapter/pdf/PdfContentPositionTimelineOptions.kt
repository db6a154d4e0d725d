/*
 * Picks the unit a PDF content-position timeline counts in, with one subclass per unit. Each
 * subclass fixes its unit through the constructor. Its parse builds a new instance without reading
 * the node. Its serialize defers to the base method.
 */
package com.telnetro.readingsystem.formatadapter.pdf

import com.telnetro.readingsystem.base.ContentPositionTimelineUnit
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

public sealed class PdfContentPositionTimelineOptions(
    public val unit: ContentPositionTimelineUnit,
) {
    /** Timeline options that use documents as the position unit. */
    public class Documents : PdfContentPositionTimelineOptions(unit = ContentPositionTimelineUnit.DOCUMENTS) {
        public companion object {
            /**
             * The node is never read, so any object, even an empty one, yields a Documents
             * instance.
             */
            public fun parse(
                node: ObjectNode,
            ): Documents {
                return Documents()
            }
        }

        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }
    }

    /** Timeline options that use pages as the position unit. */
    public class Pages : PdfContentPositionTimelineOptions(unit = ContentPositionTimelineUnit.PAGES) {
        public companion object {
            public fun parse(
                node: ObjectNode,
            ): Pages {
                return Pages()
            }
        }

        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }
    }

    /**
     * Writes only the "unit" field, so the caller must open the enclosing object before calling
     * and close it afterward.
     */
    public open fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("unit")
        this.unit.serialize(generator)
    }
}
