package com.telnetro.readingsystem.formatadapter.pdf

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

public data class PdfTextLayerOptions(
    /**
     * Inline CSS style string that can be used to override the CSS of the text layer,
     * in the format of param1: value1; param2: value2; ...
     *
     * For example:
     * ```
     * color: #ff0000; text-decoration: underline;
     * ```
     */
    public val customCss: String? = null,
) {
    /**
     * The key is always written, as an explicit JSON null when customCss is absent.
     */
    public fun serialize(generator: JsonGenerator) {
        if (customCss != null) {
            generator.writeFieldName("customCss")
            generator.writeString(customCss)
        } else {
            generator.writeNullField("customCss")
        }
    }

    public companion object {
        public fun parse(
            node: ObjectNode,
        ): PdfTextLayerOptions {
            // The isNull check keeps a JSON null from turning into the text "null" through asText,
            // so a missing key and a null value both yield null.
            return PdfTextLayerOptions(
                customCss = node.get("customCss")?.let { if (it.isNull) null else it.asText() },
            )
        }
    }
}
