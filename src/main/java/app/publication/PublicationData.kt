/*
 * Writes publication descriptions as JSON fields through Jackson's streaming generator and parses
 * the EPUB form back from a Jackson tree. The abstract base writes the fields shared by both
 * kinds, including one object per spine document. Each subclass calls the base first, then appends
 * its own fields and a nested metadata object. The EPUB parser reads required properties in a
 * fixed order and throws IOException naming the first one missing. It then rebuilds
 * ContentMetadata from the nested metadata object. No writeJson opens or closes the enclosing
 * object, so the caller must do that around the call.
 */
package app.publication

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import app.publication.types.ContentDocument
import app.publication.types.DefaultLayout
import app.publication.types.FlowMode
import app.publication.types.Orientation
import app.publication.types.PageProgressionDirection
import metadata.MetadataEntry as PublicationMetadataItem
import app.publication.types.SyntheticSpreadBehavior
import scroll.JsonParseMessages
import app.epub.ContentMetadata
import app.pdf.PdfPublicationMetadata
import java.io.IOException

// Capacity hint: the collection's size, or 10 for any other iterable.
private fun sizeOrDefault(items: Iterable<*>): Int =
  if (items is Collection<*>) items.size else 10

/**
 * The type field is never passed in by callers; each subclass constructor hard-codes EPUB or PDF.
 */
public abstract class PublicationData
public constructor(
  val defaultLayout: DefaultLayout,
  val hashSignature: String,
  val pageProgressionDirection: PageProgressionDirection,
  val preferredFlowMode: FlowMode,
  val preferredOrientation: Orientation,
  val preferredSyntheticSpreadBehavior: SyntheticSpreadBehavior,
  val spine: ArrayList<ContentDocument>,
  val type: PublicationType
) {

  // Writes field names directly, so the generator must already be inside an open object. Enum-like
  // fields go out as their value strings, in a fixed order that overrides extend by calling this
  // first.
  public open fun writeJson(json: JsonGenerator) {
    json.writeFieldName("defaultLayout")
    json.writeString(defaultLayout.value)

    json.writeFieldName("hashSignature")
    json.writeString(hashSignature)

    json.writeFieldName("pageProgressionDirection")
    json.writeString(pageProgressionDirection.value)

    json.writeFieldName("preferredFlowMode")
    json.writeString(preferredFlowMode.value)

    json.writeFieldName("preferredOrientation")
    json.writeString(preferredOrientation.value)

    json.writeFieldName("preferredSyntheticSpreadBehavior")
    json.writeString(preferredSyntheticSpreadBehavior.value)

    json.writeFieldName("spine")
    json.writeStartArray()
    spine.forEach {
      // Each spine document becomes its own object, and the array keeps the list's order.
      json.writeStartObject()

      json.writeFieldName("contentUrl")
      json.writeString(it.contentUrl)

      json.writeFieldName("hasRemoteResources")
      json.writeBoolean(it.hasRemoteResources)

      json.writeFieldName("inLinearContent")
      json.writeBoolean(it.inLinearContent)

      json.writeFieldName("indexInSpine")
      json.writeNumber(it.indexInSpine)

      json.writeFieldName("layout")
      json.writeString(it.layout.value)

      // A null mediaType is written as an explicit JSON null, so the key appears in every spine
      // object.
      val mediaType = it.mediaType
      if (mediaType != null) {
        json.writeFieldName("mediaType")
        json.writeString(mediaType)
      } else {
        json.writeNullField("mediaType")
      }

      json.writeFieldName("pageSpreadSlot")
      json.writeString(it.pageSpreadSlot.value)

      json.writeFieldName("scripted")
      json.writeBoolean(it.scripted)

      json.writeFieldName("syntheticSpreadBehavior")
      json.writeString(it.syntheticSpreadBehavior.value)

      json.writeEndObject()
    }
    json.writeEndArray()

    // type is the last shared field, so subclass fields always follow it in the output.
    json.writeFieldName("type")
    json.writeString(type.value)
  }

  public class EpubPublicationData
  public constructor(
    defaultLayout: DefaultLayout,
    hashSignature: String,
    pageProgressionDirection: PageProgressionDirection,
    preferredFlowMode: FlowMode,
    preferredOrientation: Orientation,
    preferredSyntheticSpreadBehavior: SyntheticSpreadBehavior,
    spine: ArrayList<ContentDocument>,
    val coverImageUrl: String?,
    val epubMetadata: ContentMetadata
  ) : PublicationData(
    defaultLayout,
    hashSignature,
    pageProgressionDirection,
    preferredFlowMode,
    preferredOrientation,
    preferredSyntheticSpreadBehavior,
    spine,
    PublicationType.EPUB
  ) {

    // The cover key is written even when the URL is null, because the parser below throws if
    // coverImageUrl is absent.
    override fun writeJson(json: JsonGenerator) {
      super.writeJson(json)

      val coverImageUrl = this.coverImageUrl
      if (coverImageUrl != null) {
        json.writeFieldName("coverImageUrl")
        json.writeString(coverImageUrl)
      } else {
        json.writeNullField("coverImageUrl")
      }

      // epubMetadata.writeJson writes only fields, so the braces around it are opened and closed
      // here.
      json.writeFieldName("metadata")
      json.writeStartObject()
      epubMetadata.writeJson(json)
      json.writeEndObject()
    }

    public companion object EpubPublicationDataParser {
      /**
       * Every property must be present, but only coverImageUrl and metadata.uniqueIdentifier may
       * be JSON null. A type property is never read, because the class itself fixes the type to
       * EPUB.
       */
      public fun parse(json: ObjectNode): EpubPublicationData {
        val defaultLayoutData = json.get("defaultLayout")
          ?: throw IOException("JsonParser: Property missing when parsing Epub:" +
            " 'defaultLayout'")

        val defaultLayout = DefaultLayout.parse(defaultLayoutData)

        val hashSignatureData = json.get("hashSignature")
          ?: throw IOException("JsonParser: Property missing when parsing Epub:" +
            " 'hashSignature'")

        // asText does not check the node kind, so a numeric hashSignature is accepted as its text
        // form.
        val hashSignature = hashSignatureData.asText()

        val pageProgressionDirectionData = json.get("pageProgressionDirection")
          ?: throw IOException("JsonParser: Property missing when parsing Epub:" +
            " 'pageProgressionDirection'")

        val pageProgressionDirection = PageProgressionDirection.parse(pageProgressionDirectionData)

        val preferredFlowModeData = json.get("preferredFlowMode")
          ?: throw IOException("JsonParser: Property missing when parsing Epub:" +
            " 'preferredFlowMode'")

        val preferredFlowMode = FlowMode.parse(preferredFlowModeData)

        val preferredOrientationData = json.get("preferredOrientation")
          ?: throw IOException("JsonParser: Property missing when parsing Epub:" +
            " 'preferredOrientation'")

        val preferredOrientation = Orientation.parse(preferredOrientationData)

        val preferredSyntheticSpreadBehaviorData = json.get("preferredSyntheticSpreadBehavior")
          ?: throw IOException("JsonParser: Property missing when parsing Epub:" +
            " 'preferredSyntheticSpreadBehavior'")

        val preferredSyntheticSpreadBehavior = SyntheticSpreadBehavior
          .parse(preferredSyntheticSpreadBehaviorData)

        val spineData = json.get("spine")
          ?: throw IOException("JsonParser: Property missing when parsing Epub: 'spine'")

        // A JsonNode is Iterable but not a Collection, so the capacity hint here is always 10; the
        // list still grows to fit any spine length.
        val spine = ArrayList<ContentDocument>(sizeOrDefault(spineData))
        for (contentDocument in spineData) {
          // Any element that is not an object aborts the whole parse, and that element is quoted
          // in the message.
          if (contentDocument !is ObjectNode) {
            throw IOException(
              JsonParseMessages.concat("JsonParser: Expected an object when parsing " +
                "ContentDocumentData. Actual: ", contentDocument)
            )
          }

          spine.add(ContentDocument.parse(contentDocument))
        }
        val coverImageUrlData = json.get("coverImageUrl")
          ?: throw IOException("JsonParser: Property missing when parsing Epub:" +
            " 'coverImageUrl'")

        // The key is required, but a JSON null gives a null cover URL; any other node becomes its
        // text.
        val coverImageUrl = if (coverImageUrlData.isNull) {
          null
        } else {
          coverImageUrlData.asText()
        }
        val metadataData = json.get("metadata")
          ?: throw IOException("JsonParser: Property missing when parsing Epub: 'metadata'")

        // Its fields are looked up by name below, so anything other than an object is rejected up
        // front.
        if (metadataData !is ObjectNode) {
          throw IOException(
            JsonParseMessages.concat("JsonParser: Expected an object when parsing " +
              "EpubPublicationMetadataData. Actual: ", metadataData)
          )
        }

        val metadataDataAllData = metadataData.get("all")
          ?: throw IOException("JsonParser: Property missing when parsing " +
            "EpubPublicationMetadataData: 'all'")

        // Each entry of all must be an object; entries keep their input order, so the index lists
        // below can refer to them by position.
        val all = ArrayList<PublicationMetadataItem>(sizeOrDefault(metadataDataAllData))
        for (item in metadataDataAllData) {
          if (item !is ObjectNode) {
            throw IOException(
              JsonParseMessages.concat("JsonParser: Expected an object when parsing " +
                "PublicationMetadataItem. Actual: ", item)
            )
          }

          all.add(PublicationMetadataItem.parse(item))
        }
        val metadataIdentifierIndexes = metadataData.get("identifierIndexes")
          ?: throw IOException("JsonParser: Property missing when parsing " +
            "EpubPublicationMetadataData: 'identifierIndexes'")

        // Jackson's asInt converts numeric text and yields 0 for anything unconvertible, so [1,
        // "3", "x"] becomes [1, 3, 0]. Values are not checked against the size of all.
        val identifierIndexes = ArrayList<Int>(sizeOrDefault(metadataIdentifierIndexes))
        for (identifierIndex in metadataIdentifierIndexes) {
          identifierIndexes.add(identifierIndex.asInt())
        }

        val metadataLanguageIndexes = metadataData.get("languageIndexes")
          ?: throw IOException("JsonParser: Property missing when parsing " +
            "EpubPublicationMetadataData: 'languageIndexes'")

        val languageIndexes = ArrayList<Int>(sizeOrDefault(metadataLanguageIndexes))
        for (languageIndex in metadataLanguageIndexes) {
          languageIndexes.add(languageIndex.asInt())
        }

        val metadataTitleIndexes = metadataData.get("titleIndexes")
          ?: throw IOException("JsonParser: Property missing when parsing " +
            "EpubPublicationMetadataData: 'titleIndexes'")

        val titleIndexes = ArrayList<Int>(sizeOrDefault(metadataTitleIndexes))
        for (titleIndex in metadataTitleIndexes) {
          titleIndexes.add(titleIndex.asInt())
        }

        val metadataUniqueIdentifierData = metadataData.get("uniqueIdentifier")
          ?: throw IOException("JsonParser: Property missing when parsing " +
            "EpubPublicationMetadataData: 'uniqueIdentifier'")

        // The key must exist; null means no unique identifier, and otherwise it must be an object
        // parsed like the entries of all.
        val uniqueIdentifier = if (metadataUniqueIdentifierData.isNull) {
          null
        } else {
          if (metadataUniqueIdentifierData !is ObjectNode) {
            throw IOException(
              JsonParseMessages.concat("JsonParser: Expected an object when parsing " +
                "PublicationMetadataItem. Actual: ", metadataUniqueIdentifierData)
            )
          }

          PublicationMetadataItem.parse(metadataUniqueIdentifierData)
        }

        // ContentMetadata takes its parts positionally in this order, which matches the JSON field
        // names read above.
        val metadata = ContentMetadata(
          all,
          identifierIndexes,
          languageIndexes,
          titleIndexes,
          uniqueIdentifier
        )

        return EpubPublicationData(
          defaultLayout,
          hashSignature,
          pageProgressionDirection,
          preferredFlowMode,
          preferredOrientation,
          preferredSyntheticSpreadBehavior,
          spine,
          coverImageUrl,
          metadata
        )
      }
    }
  }

  // Has no parser here, and unlike the EPUB form it writes no coverImageUrl field.
  public class PdfPublicationData
  public constructor(
    defaultLayout: DefaultLayout,
    hashSignature: String,
    pageProgressionDirection: PageProgressionDirection,
    preferredFlowMode: FlowMode,
    preferredOrientation: Orientation,
    preferredSyntheticSpreadBehavior: SyntheticSpreadBehavior,
    spine: ArrayList<ContentDocument>,
    val pdfMetadata: PdfPublicationMetadata
  ) : PublicationData(
    defaultLayout,
    hashSignature,
    pageProgressionDirection,
    preferredFlowMode,
    preferredOrientation,
    preferredSyntheticSpreadBehavior,
    spine,
    PublicationType.PDF
  ) {

    override fun writeJson(json: JsonGenerator) {
      super.writeJson(json)

      // This uses the same nesting as the EPUB form, with pdfMetadata writing only the inner
      // fields.
      json.writeFieldName("metadata")
      json.writeStartObject()
      pdfMetadata.writeJson(json)
      json.writeEndObject()
    }
  }

  // Declares no members and does not extend PublicationData.
  public class PublicationDataPlaceholder protected constructor()
}
