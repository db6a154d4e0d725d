/*
 * Models the display area choices as a sealed hierarchy whose variants write themselves as JSON
 * through a Jackson JsonGenerator and are read back from an ObjectNode. The base serialize writes
 * the "type" field and leaves its value to ContentDisplayAreaType, and each variant calls it
 * before adding its own number. Only field names and values are written, so the caller must open
 * and close the enclosing JSON object.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

sealed class ContentDisplayAreaOptions(val type: ContentDisplayAreaType) {
    open fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("type")
        this.type.serialize(generator)
    }

    data object Fill : ContentDisplayAreaOptions(ContentDisplayAreaType.FILL) {
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }

        /**
         * Fill has no fields, so node is ignored; unlike the other variants, this parse is on the
         * object itself, not in a companion.
         */
        fun parse(node: ObjectNode): Fill {
            return Fill;
        }
    }

    data class AspectRatio(
        val aspectRatio: Double = 0.66666666666,
    ) : ContentDisplayAreaOptions(ContentDisplayAreaType.ASPECT_RATIO) {
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)

            generator.writeFieldName("aspectRatio")
            generator.writeNumber(aspectRatio)
        }

        companion object {
            fun parse(node: ObjectNode): AspectRatio {
                // A missing aspectRatio keeps the same default as the constructor, but an explicit
                // JSON null arrives as a NullNode, not Kotlin null, so asDouble turns it into 0.0.
                var aspectRatio__TempValue: Double = 0.66666666666
                val aspectRatio__node = node.get("aspectRatio")
                if (aspectRatio__node != null) {
                    aspectRatio__TempValue = aspectRatio__node.asDouble()
                }

                return AspectRatio(aspectRatio = aspectRatio__TempValue)
            }
        }
    }

    data class CalculatedFromPublication(
        /** The fallbackAspectRatio is used if the display area aspect ratio could not be determined */
        val fallbackAspectRatio: Double = 0.66666666666,
    ) : ContentDisplayAreaOptions(ContentDisplayAreaType.CALCULATED_FROM_PUBLICATION_CONTENT) {
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)

            generator.writeFieldName("fallbackAspectRatio")
            generator.writeNumber(fallbackAspectRatio)
        }

        companion object {
            fun parse(node: ObjectNode): CalculatedFromPublication {
                // Same fallback rule as AspectRatio.parse, including an explicit null becoming
                // 0.0.
                var fallbackAspectRatio__TempValue: Double = 0.66666666666
                val fallbackAspectRatio__node = node.get("fallbackAspectRatio")
                if (fallbackAspectRatio__node != null) {
                    fallbackAspectRatio__TempValue = fallbackAspectRatio__node.asDouble()
                }

                return CalculatedFromPublication(
                    fallbackAspectRatio = fallbackAspectRatio__TempValue
                )
            }
        }
    }
}
