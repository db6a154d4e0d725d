/*
 * Holds a text value with an optional reading direction and language tag, and converts it to and
 * from Jackson JSON. dir is written as its wireName and parsed back through
 * ReadingDirectionValueIndex. Null dir or lang is written as an explicit JSON null, and the parser
 * requires all three keys.
 */
package scroll

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class LocalizableString(
  public val dir: ReadingDirection?,
  public val lang: String?,
  public val `value`: String,
) {
  public companion object

  /**
   * Keeps dir and lang and replaces only the text, for example when swapping in a translated
   * string.
   */
  public fun withValue(value: String): LocalizableString = copy(value = value)

  public fun writeTo(generator: JsonGenerator) {
    if (dir != null) {
      generator.writeFieldName("dir")
      generator.writeString(dir.wireName)
    } else {
      generator.writeNullField("dir")
    }
    if (lang != null) {
      generator.writeFieldName("lang")
      generator.writeString(lang)
    } else {
      generator.writeNullField("lang")
    }
    generator.writeFieldName("value")
    generator.writeString(`value`)
  }
}

public object LocalizableStringParser {
  public fun parse(node: ObjectNode): LocalizableString {
    val textDirection: ReadingDirection?
    val lang: String?
    val `value`: String
    val dirmsgNode: JsonNode =
        node.get("dir") ?: throw
        IOException("JsonParser: Property missing when parsing LocalizableString: 'dir'")
    // The lookup map is rebuilt on each parse. A wire name with no matching ReadingDirection
    // throws rather than becoming null.
    textDirection = if (dirmsgNode.isNull()) {
      null
    } else {
      ReadingDirectionValueIndex.invoke()[dirmsgNode.asText()] ?: throw
          // The message embeds the node's JSON form, so a string shows with its quotes.
          IOException("JsonParser: Unexpected enum value for TextDirection: '$dirmsgNode'")
    }
    val langmsgNode: JsonNode =
        node.get("lang") ?: throw
        IOException("JsonParser: Property missing when parsing LocalizableString: 'lang'")
    lang = if (langmsgNode.isNull()) null else langmsgNode.asText()
    val valuemsgNode: JsonNode =
        node.get("value") ?: throw
        IOException("JsonParser: Property missing when parsing LocalizableString: 'value'")
    `value` = valuemsgNode.asText()
    return LocalizableString(textDirection, lang, `value`)
  }
}
