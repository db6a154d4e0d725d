/*
 * Models one encryption entry read from JSON and writes it back in the same shape. The nested
 * parser builds an entry from a Jackson ObjectNode and requires every key to be present, even when
 * its value is null. writeJson emits every key and writes explicit nulls, so its output can be
 * read back by the parser. Properties and key info are parsed inline into their small data
 * classes, while the node tree goes to ElementNodeDataParser on read and to its own writeTo on
 * write.
 */
package app.encryption.model

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import scroll.ElementNodeData
import scroll.ElementNodeDataParser
import scroll.buildMessage

/**
 * cipherRefUrl is the value EncryptingResourceProvider matches against fetched resource URLs, and
 * algorithmName selects the encryption method for that resource.
 */
@Suppress("ArrayInDataClass")
data class XmlEncryptionEntry(
  val algorithmName: String,
  val cipherRefUrl: String,
  val cipherRefUrlRaw: String,
  val encryptionProperties: XmlEncryptionProperties?,
  val keyInfo: XmlEncryptionKeyInfo?,
  val nodeTree: ElementNodeData
) {
          

/**
 * Parsing is strict about keys: a missing key throws IOException naming the property and the type
 * being parsed, and a nested value of the wrong JSON type throws with a message built from the
 * actual node.
 */
object XmlEncryptionEntryParser {
  @Throws(IOException::class)
  fun parse(objectNode: ObjectNode): XmlEncryptionEntry {
    // asText does not reject a JSON null here, because Jackson turns it into text; only an absent
    // key fails.
    val algorithmName = objectNode.get("algorithmName")?.asText()
      ?: throw IOException("JsonParser: Property missing when parsing XmlEncryptionEntry: 'algorithmName'")
    val cipherRefUrl = objectNode.get("cipherRefUrl")?.asText()
      ?: throw IOException("JsonParser: Property missing when parsing XmlEncryptionEntry: 'cipherRefUrl'")
    val cipherRefUrlRaw = objectNode.get("cipherRefUrlRaw")?.asText()
      ?: throw IOException("JsonParser: Property missing when parsing XmlEncryptionEntry: 'cipherRefUrlRaw'")
    // tmpJsonNode is reused for each nested property, so each value must be read before the next
    // get replaces it.
    var tmpJsonNode = objectNode.get("encryptionProperties") ?:
      throw IOException("JsonParser: Property missing when parsing XmlEncryptionEntry: 'encryptionProperties'")
    val encryptionProperties: XmlEncryptionProperties?
    if (tmpJsonNode.isNull) {
      encryptionProperties = null 
    } else if (tmpJsonNode is ObjectNode) {
      val innerObject: ObjectNode = tmpJsonNode
      run {
        tmpJsonNode = innerObject.get("compressionMethod") ?:
          throw IOException("JsonParser: Property missing when parsing XmlEncryptionProperties: 'compressionMethod'")
        // asInt falls back to 0 for values that cannot be read as numbers: for example, the text
        // "abc" gives 0, while "12" gives 12.
        val compressionMethod = if (tmpJsonNode.isNull) null else tmpJsonNode.asInt()
        tmpJsonNode = innerObject.get("originalLength") ?:
          throw IOException("JsonParser: Property missing when parsing XmlEncryptionProperties: 'originalLength'")
        val originalLength = if (tmpJsonNode.isNull) null else tmpJsonNode.asInt()
        encryptionProperties = XmlEncryptionProperties(
          compressionMethod,
          originalLength
        )
        
      }
    } else throw IOException(buildMessage("JsonParser: Expected an object when parsing XmlEncryptionProperties. Actual: ", tmpJsonNode))
    tmpJsonNode = objectNode.get("keyInfo") ?:
      throw IOException("JsonParser: Property missing when parsing XmlEncryptionEntry: 'keyInfo'")
    val keyInfo: XmlEncryptionKeyInfo?
    if (tmpJsonNode.isNull) {
      keyInfo = null 
    } else if (tmpJsonNode is ObjectNode) {
      val innerObject: ObjectNode = tmpJsonNode
      run {
        tmpJsonNode = innerObject.get("retrievalMethods") ?:
          throw IOException("JsonParser: Property missing when parsing XmlEncryptionKeyInfo: 'retrievalMethods'")
        val retrievalMethods: ArrayList<XmlEncryptionKeyRetrievalMethod>?
        if (tmpJsonNode.isNull) {
          retrievalMethods = null 
        } else {
          // The list is sized from the node's element count. Each element must be an object, and
          // its type and uri keys must exist but may be null.
          retrievalMethods = ArrayList<XmlEncryptionKeyRetrievalMethod>(tmpJsonNode.size()).also {
            for (tmpNode in (tmpJsonNode)) {
              if (tmpNode is ObjectNode) {
                val innerObject: ObjectNode = tmpNode
                run {
                  val type = (innerObject.get("type")
                    ?: throw IOException("JsonParser: Property missing when parsing XmlEncryptionKeyRetrievalMethod: 'type'")).let {
                    if (it.isNull) null else it.asText()
                  }
                  val uri = (innerObject.get("uri")
                    ?: throw IOException("JsonParser: Property missing when parsing XmlEncryptionKeyRetrievalMethod: 'uri'")).let {
                    if (it.isNull) null else it.asText()
                  }
                  it.add(
                    XmlEncryptionKeyRetrievalMethod(
                      type, uri                      

                    )
                  )
                }
              } else throw IOException(buildMessage("JsonParser: Expected an object when parsing XmlEncryptionKeyRetrievalMethod. Actual: ", tmpNode))
            }
          }
        }
        keyInfo = XmlEncryptionKeyInfo(
          retrievalMethods
        )
      }
    } else throw IOException(buildMessage("JsonParser: Expected an object when parsing XmlEncryptionKeyInfo. Actual: ", tmpJsonNode))
    tmpJsonNode = objectNode.get("nodeTree") ?:
      throw IOException("JsonParser: Property missing when parsing XmlEncryptionEntry: 'nodeTree'")
    val nodeTree: ElementNodeData
    if (tmpJsonNode is ObjectNode) {
      // Unlike the two nested objects above, the node tree may not be null: a JSON null fails the
      // ObjectNode check and throws.
      nodeTree = ElementNodeDataParser.parse(tmpJsonNode)
    } else throw IOException(buildMessage("JsonParser: Expected an object when parsing XmlElementNodeData. Actual: ", tmpJsonNode))
    return XmlEncryptionEntry(
      algorithmName,
      cipherRefUrl,
      cipherRefUrlRaw,
      encryptionProperties,
      keyInfo,
      nodeTree
    )
  }
}
/**
 * Writes only the entry's fields, so the caller must open the enclosing object first and close it
 * afterwards.
 */
@Throws(IOException::class)
fun writeJson(generator: JsonGenerator) {
  val encryptionProperties = this.encryptionProperties
  val keyInfo = this.keyInfo
  generator.writeFieldName("algorithmName")
  generator.writeString(algorithmName)
  generator.writeFieldName("cipherRefUrl")
  generator.writeString(cipherRefUrl)
  generator.writeFieldName("cipherRefUrlRaw")
  generator.writeString(cipherRefUrlRaw)
  // Null values are written as explicit null fields rather than left out, because the parser
  // rejects entries whose keys are missing.
  if (encryptionProperties != null) {
    generator.writeFieldName("encryptionProperties")
    generator.writeStartObject()
    run {
      if (encryptionProperties.compressionMethod != null) {
        generator.writeFieldName("compressionMethod")
        generator.writeNumber(encryptionProperties.compressionMethod)
      } else generator.writeNullField("compressionMethod")
      if (encryptionProperties.originalLength != null) {
        generator.writeFieldName("originalLength")
        generator.writeNumber(encryptionProperties.originalLength)
      } else generator.writeNullField("originalLength")
    }
    generator.writeEndObject()
  } else generator.writeNullField("encryptionProperties")
  if (keyInfo != null) {
    generator.writeFieldName("keyInfo")
    generator.writeStartObject()
    run {
      if (keyInfo.retrievalMethods != null) {
        generator.writeFieldName("retrievalMethods")
        generator.writeStartArray()
        keyInfo.retrievalMethods.forEach {
          generator.writeStartObject()
          run {
            if (it.type != null) {
              generator.writeFieldName("type")
              generator.writeString(it.type)
            } else generator.writeNullField("type")
            if (it.uri != null) {
              generator.writeFieldName("uri")
              generator.writeString(it.uri)
            } else generator.writeNullField("uri")
          }
          generator.writeEndObject()
        }
        generator.writeEndArray()
      } else generator.writeNullField("retrievalMethods")
    }
    generator.writeEndObject()
  } else generator.writeNullField("keyInfo")
  // The object brackets are written here, so writeTo emits only the tree's fields, which matches
  // the parser's demand for an ObjectNode.
  generator.writeFieldName("nodeTree")
  generator.writeStartObject()
  nodeTree.writeTo(generator)
  generator.writeEndObject()
}
}
