/*
 * Validates a manifest given as a map against the schema tree of ManifestSchema, then builds a
 * PublicationManifest from the result. The recursive parseValue coerces scalar types, collects
 * unknown keys into "extraProperties", applies defaults, recurses into declared children and array
 * items, and checks required keys. It records problems as ValidationError entries rather than
 * throwing. parse resets the shared path, meta and errors state before each run, then hand-reads
 * every manifest property from a Jackson tree. That state lives on the instance, so two parse
 * calls must not overlap on one deserializer.
 */
package app.manifest

import app.model.WpEntityData
import app.manifest.model.LocalizableString
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

internal class ManifestDeserializer(val schema: ManifestSchema) {
  /**
   * Stack of keys and array indexes leading to the value being checked; parseValue pushes before
   * each recursion and pops after, so each error records its location.
   */
  private var path: MutableList<String> = ArrayList()
  /**
   * Context URL attached to each error; it starts as the root context's URL and is swapped only
   * while array items with their own context are parsed.
   */
  private var meta: String = ""
  /**
   * Errors gathered during one parse call; none of them abort parsing, and parse returns them with
   * the manifest.
   */
  private var errors: MutableList<ValidationError> = ArrayList()

  /**
   * Runs validation, then turns the processed map into a manifest; a root that fails validation
   * gives a null manifest with the errors, while a missing conformsTo, links or resources throws
   * IOException.
   */
  @Throws(ManifestException::class, IOException::class)
  fun parse(map: Map<String, Any?>): ManifestResult {
    val rootDescriptor = this.schema.getSchema(ContextType.MANIFEST)
    // An empty string is used when the root descriptor has no context type or URL.
    this.meta = rootDescriptor.contextType?.url ?: ""
    // Fresh path and error lists make the instance reusable for sequential calls without errors
    // leaking between runs.
    this.path = ArrayList<String>()
    this.errors = ArrayList<ValidationError>()

    // Returns the processed map, or null when a required root key was missing or the root value
    // was rejected.
    val processedEntity = this.parseValue(map, rootDescriptor)

    // Unknown keys such as those set to null by parseValue do not fail the conversion; only the
    // properties read below are used.
    val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    val deserializedObjectTree = mapper.valueToTree<JsonNode>(processedEntity)

    // Any non-object result, including a null processed root, skips building and leaves the
    // manifest null.
    val deserializedEntity = if (deserializedObjectTree is ObjectNode) {
      val deserializedObject = deserializedObjectTree as ObjectNode
      val abridgedObject = deserializedObject.get("abridged")
      val abridged: Boolean? = if (abridgedObject == null) null else abridgedObject.asBoolean()
      val accessModeArray = deserializedObject.get("accessMode")
      val accessMode: List<String>? = if (accessModeArray == null) null else {
        // Mapping a JsonNode iterates its elements, so each array entry becomes its text form.
        accessModeArray.map { it.asText() }
      }
      val accessModeSufficientArray = deserializedObject.get("accessModeSufficient")
      val accessModeSufficient: List<String>? = if (accessModeSufficientArray == null) null else {
        accessModeSufficientArray.map { it.asText() }
      }
      val accessibilityFeatureArray = deserializedObject.get("accessibilityFeature")
      val accessibilityFeature: List<String>? = if (accessibilityFeatureArray == null) null else {
        accessibilityFeatureArray.map { it.asText() }
      }
      val accessibilityHazardArray = deserializedObject.get("accessibilityHazard")
      val accessibilityHazard: List<String>? = if (accessibilityHazardArray == null) null else {
        accessibilityHazardArray.map { it.asText() }
      }
      val accessibilitySummaryObject = deserializedObject.get("accessibilitySummary")
      // Unlike name, accessibilitySummary is one localizable object, and any non-object value
      // throws instead of being recorded as an error.
      val accessibilitySummary: LocalizableString? = if (accessibilitySummaryObject == null) null else if (accessibilitySummaryObject is ObjectNode) LocalizableString.LocalizableStringParser.fromJson(
        accessibilitySummaryObject
      )
      else throw IOException("JsonParser: Expected an object when parsing WpLocalizableString. Actual: $accessibilitySummaryObject")
      val artistArray = deserializedObject.get("artist")
      val artist: List<WpEntityData>? = if (artistArray == null) null else {
        artistArray.map {
          // Every contributor-role list below follows this pattern: an absent key gives null, and
          // any non-object element aborts the whole parse with IOException.
          if (it is ObjectNode) WpEntityData.WpEntityDataParser.fromJson(it) else throw IOException(
            "JsonParser: Expected an object when parsing WpEntityData. Actual: $it"
          )
        }
      }
      val authorArray = deserializedObject.get("author")
      val author: List<WpEntityData>? = if (authorArray == null) null else {
        authorArray.map {
          if (it is ObjectNode) WpEntityData.WpEntityDataParser.fromJson(it) else throw IOException(
            "JsonParser: Expected an object when parsing WpEntityData. Actual: $it"
          )
        }
      }
      val coloristArray = deserializedObject.get("colorist")
      val colorist: List<WpEntityData>? = if (coloristArray == null) null else {
        coloristArray.map {
          if (it is ObjectNode) WpEntityData.WpEntityDataParser.fromJson(it) else throw IOException(
            "JsonParser: Expected an object when parsing WpEntityData. Actual: $it"
          )
        }
      }
      val conformsToArray = deserializedObject.get("conformsTo")
      // conformsTo, links and resources are mandatory here; their absence throws even though
      // parseValue only records errors.
      if (conformsToArray == null) throw IOException("JsonParser: Property missing when parsing WpManifestDataInternal: 'conformsTo'")
      val conformsTo: List<String> = conformsToArray.map { it.asText() }
      val contributorArray = deserializedObject.get("contributor")
      val contributor: List<WpEntityData>? = if (contributorArray == null) null else {
        contributorArray.map {
          if (it is ObjectNode) WpEntityData.WpEntityDataParser.fromJson(it) else throw IOException(
            "JsonParser: Expected an object when parsing WpEntityData. Actual: $it"
          )
        }
      }
      val creatorArray = deserializedObject.get("creator")
      val creator: List<WpEntityData>? = if (creatorArray == null) null else {
        creatorArray.map {
          if (it is ObjectNode) WpEntityData.WpEntityDataParser.fromJson(it) else throw IOException(
            "JsonParser: Expected an object when parsing WpEntityData. Actual: $it"
          )
        }
      }
      val dateModifiedObject = deserializedObject.get("dateModified")
      val dateModified: String? = if (dateModifiedObject == null) null else dateModifiedObject.asText()
      val datePublishedObject = deserializedObject.get("datePublished")
      val datePublished: String? = if (datePublishedObject == null) null else datePublishedObject.asText()
      val directionObject = deserializedObject.get("direction")
      val direction: String? = if (directionObject == null) null else directionObject.asText()
      val durationObject = deserializedObject.get("duration")
      val duration: String? = if (durationObject == null) null else durationObject.asText()
      val editorArray = deserializedObject.get("editor")
      val editor: List<WpEntityData>? = if (editorArray == null) null else {
        editorArray.map {
          if (it is ObjectNode) WpEntityData.WpEntityDataParser.fromJson(it) else throw IOException(
            "JsonParser: Expected an object when parsing WpEntityData. Actual: $it"
          )
        }
      }
      val extraPropertiesObject = deserializedObject.get("extraProperties")
      // parseValue stores each unknown value as JSON text, so this yields a map of strings, for
      // example {"foo": 1} kept as {"foo": "1"} and {"bar": "x"} as {"bar": "\"x\""}.
      val extraProperties: Map<String, Any?>? = if (extraPropertiesObject == null) null else ObjectMapper().convertValue(
        extraPropertiesObject,
        object: com.fasterxml.jackson.core.type.TypeReference<Map<String, Any?>>() {}) ?: throw IOException("JsonParser: Expected a map when parsing extraProperties.")
      val idObject = deserializedObject.get("id")
      val id: String? = if (idObject == null) null else idObject.asText()
      val illustratorArray = deserializedObject.get("illustrator")
      val illustrator: List<WpEntityData>? = if (illustratorArray == null) null else {
        illustratorArray.map {
          if (it is ObjectNode) WpEntityData.WpEntityDataParser.fromJson(it) else throw IOException(
            "JsonParser: Expected an object when parsing WpEntityData. Actual: $it"
          )
        }
      }
      val inLanguageArray = deserializedObject.get("inLanguage")
      val inLanguage: List<String>? = if (inLanguageArray == null) null else {
        inLanguageArray.map { it.asText() }
      }
      val inkerArray = deserializedObject.get("inker")
      val inker: List<WpEntityData>? = if (inkerArray == null) null else {
        inkerArray.map {
          if (it is ObjectNode) WpEntityData.WpEntityDataParser.fromJson(it) else throw IOException(
            "JsonParser: Expected an object when parsing WpEntityData. Actual: $it"
          )
        }
      }
      val lettererArray = deserializedObject.get("letterer")
      val letterer: List<WpEntityData>? = if (lettererArray == null) null else {
        lettererArray.map {
          if (it is ObjectNode) WpEntityData.WpEntityDataParser.fromJson(it) else throw IOException(
            "JsonParser: Expected an object when parsing WpEntityData. Actual: $it"
          )
        }
      }
      val linksArray = deserializedObject.get("links")
      if (linksArray == null) throw IOException("JsonParser: Property missing when parsing WpManifestDataInternal: 'links'")
      val links: List<WpLinkedResourceDataInternal> = linksArray.map {
        if (it is ObjectNode) WpLinkedResourceDataInternal.Deserializer.fromJson(it) else throw IOException(
          "JsonParser: Expected an object when parsing WpLinkedResourceDataInternal. Actual: $it"
        )
      }
      val nameArray = deserializedObject.get("name")
      val name: List<LocalizableString>? = if (nameArray == null) null else {
        nameArray.map {
          if (it is ObjectNode) LocalizableString.LocalizableStringParser.fromJson(it) else throw IOException(
            "JsonParser: Expected an object when parsing WpLocalizableString. Actual: $it"
          )
        }
      }
      // Reads the "penciler" key despite the variable name.
      val lettererArray0 = deserializedObject.get("penciler")
      val penciler: List<WpEntityData>? = if (lettererArray0 == null) null else {
        lettererArray0.map {
          if (it is ObjectNode) WpEntityData.WpEntityDataParser.fromJson(it) else throw IOException(
            "JsonParser: Expected an object when parsing WpEntityData. Actual: $it"
          )
        }
      }
      val publisherArray = deserializedObject.get("publisher")
      val publisher: List<WpEntityData>? = if (publisherArray == null) null else {
        publisherArray.map {
          if (it is ObjectNode) WpEntityData.WpEntityDataParser.fromJson(it) else throw IOException(
            "JsonParser: Expected an object when parsing WpEntityData. Actual: $it"
          )
        }
      }
      val readByArray = deserializedObject.get("readBy")
      val readBy: List<WpEntityData>? = if (readByArray == null) null else {
        readByArray.map {
          if (it is ObjectNode) WpEntityData.WpEntityDataParser.fromJson(it) else throw IOException(
            "JsonParser: Expected an object when parsing WpEntityData. Actual: $it"
          )
        }
      }
      val readingOrderArray = deserializedObject.get("readingOrder")
      val readingOrder: List<WpLinkedResourceDataInternal>? = if (readingOrderArray == null) null else {
        readingOrderArray.map {
          if (it is ObjectNode) WpLinkedResourceDataInternal.Deserializer.fromJson(it)
          else throw IOException("JsonParser: Expected an object when parsing WpLinkedResourceDataInternal. Actual: $it")
        }
      }
      val readingProgressionObject = deserializedObject.get("readingProgression")
      val readingProgression: String? = if (readingProgressionObject == null) null else readingProgressionObject.asText()
      val resourcesArray = deserializedObject.get("resources")
      if (resourcesArray == null) throw IOException("JsonParser: Property missing when parsing WpManifestDataInternal: 'resources'")
      val resources: List<WpLinkedResourceDataInternal> = resourcesArray.map {
        if (it is ObjectNode) WpLinkedResourceDataInternal.Deserializer.fromJson(it)
        else throw IOException("JsonParser: Expected an object when parsing WpLinkedResourceDataInternal. Actual: $it")
      }
      val translatorArray = deserializedObject.get("translator")
      val translator: List<WpEntityData>? = if (translatorArray == null) null else {
        translatorArray.map {
          if (it is ObjectNode) WpEntityData.WpEntityDataParser.fromJson(it) else throw IOException(
            "JsonParser: Expected an object when parsing WpEntityData. Actual: $it"
          )
        }
      }
      val typeArray = deserializedObject.get("type")
      val type: List<String>? = if (typeArray == null) null else {
        typeArray.map { it.asText() }
      }
      val uniqueResourcesArray = deserializedObject.get("uniqueResources")
      val uniqueResources: List<String>? = if (uniqueResourcesArray == null) null else {
        uniqueResourcesArray.map { it.asText() }
      }
      val urlArray = deserializedObject.get("url")
      val url: List<String>? = if (urlArray == null) null else {
        urlArray.map { it.asText() }
      }
      // Arguments are positional and must stay in the PublicationManifest constructor's order;
      // toList gives each list field its own copy.
      PublicationManifest(
        abridged,
        accessMode?.toList(),
        accessModeSufficient?.toList(),
        accessibilityFeature?.toList(),
        accessibilityHazard?.toList(),
        accessibilitySummary,
        artist?.toList(),
        author?.toList(),
        colorist?.toList(),
        conformsTo.toList(),
        contributor?.toList(),
        creator?.toList(),
        dateModified,
        datePublished,
        direction,
        duration,
        editor?.toList(),
        extraProperties,
        id,
        illustrator?.toList(),
        inLanguage?.toList(),
        inker?.toList(),
        letterer?.toList(),
        links.toList(),
        name?.toList(),
        penciler?.toList(),
        publisher?.toList(),
        readBy?.toList(),
        readingOrder?.toList(),
        readingProgression,
        resources.toList(),
        translator?.toList(),
        type?.toList(),
        uniqueResources?.toList(),
        url?.toList()
      )
    } else null
    return ManifestResult(deserializedEntity, this.errors)
  }

  /**
   * Returns the coerced value, a processed map, a filtered list, or null when the value is
   * rejected; a null tells the caller to drop that key or item.
   */
  @Throws(JsonProcessingException::class, ManifestException::class)
  private fun parseValue(value: Any?, descriptor: PropertyDescriptor): Any? {
    var value = value
    var values: MutableList<Any?>? = null

    val type = descriptor.type
    // Descriptors without a type skip coercion and go straight to map or list handling.
    if (type != null) {
      // A typed property whose value is null records a "type" error and yields null.
      if (value == null) {
        this.errors.add(ValidationError(this.path, this.meta, type.toString(), "type", null))
        value = null
      } else {
        var invalidType = false
        when (type) {
          JsonType.STRING -> if (value is String) {
          }
          else if ((value is Double && !value.isNaN()) || value is Int) {
            value = value.toString()
          } else {
            invalidType = true
          }

          JsonType.BOOLEAN -> invalidType = !(value is Boolean)
          // A scalar where an object is expected is wrapped under mapKey when one is set, so with
          // mapKey "href" the value "a.html" becomes {"href": "a.html"}.
          JsonType.OBJECT -> if (value !is Map<*, *>) {
            val wrapperName = descriptor.mapKey
            if (wrapperName != null) {
              value = mapOf(wrapperName to value)
            } else {
              invalidType = true
            }
          }

          // A single value is promoted to a one-element list, so "en" becomes ["en"].
          JsonType.ARRAY -> if (value !is List<*>) {
            value = listOf(value)
          }

          // collects the distinct string elements of every "ItemList" entry
          JsonType.ITEMLIST -> {
            val items = ArrayList<String>()
            // A non-list becomes an empty list with no error, and entries that are not "ItemList"
            // maps are skipped, so [{type: "ItemList", itemListElement: ["a","b","a"]}] gives
            // ["a","b"].
            val entries = value as? List<*>
            if (entries == null) {
              value = emptyList<Any?>()
            } else {
              for (entry in entries) {
                val entryMap = entry as? Map<*, *> ?: continue
                val elements = entryMap["itemListElement"] as? List<*>
                if (entryMap["type"] == "ItemList" && elements != null) {
                  for (element in elements) {
                    val text = element as? String
                    if (text != null && !items.contains(text)) {
                      items.add(text)
                    }
                  }
                }
              }
              value = items
            }
          }

          else -> {}
        }
        // The error keeps the offending value, and the value is then nulled so the caller drops
        // it.
        if (invalidType) {
          this.errors.add(ValidationError(this.path, this.meta, type.toString(), "type", value))
          value = null
        }
      }
    }
    // Maps, including those produced by wrapping above, take the object path and return from
    // inside it.
    val o = value as? Map<*, *>
    if (o != null) {
      var entity = o.toMutableMap()
      // Keys are snapshotted before the loop because entries are overwritten while iterating.
      val data = entity.keys.toMutableList()
      val processProperties = (descriptor.properties)
      val unknownProperties = LinkedHashMap<String, Any?>()
      val mapper = ObjectMapper()
      val dataLength = data.count()

      for (i in 0 until dataLength) {
        val key = data[i] as? String
        // Unknown keys stay in the entity with a null value rather than being removed. "@context"
        // is never treated as unknown. REJECT only records an error, KEEP keeps the value in
        // extraProperties, and KEEP_AND_WARN does both.
        if (key != null && key != "@context" && (processProperties == null || processProperties[key] == null)) {
          entity[key] = null
          when (descriptor.unknownProperties) {

            AllowUnknownPropertiesPolicy.REJECT -> {
              this.errors.add(ValidationError(this.path, this.meta, key, "unknownProperty", o[key]))
            }

            AllowUnknownPropertiesPolicy.KEEP -> {
              unknownProperties[key] = mapper.writeValueAsString(o[key])
            }

            AllowUnknownPropertiesPolicy.KEEP_AND_WARN -> {
              unknownProperties[key] = mapper.writeValueAsString(o[key])
              this.errors.add(ValidationError(this.path, this.meta, key, "unknownProperty", o[key]))
            }
          }
        }
      }
      // Set on every processed object, even when empty.
      entity["extraProperties"] = unknownProperties
      // Works on a copy so entries can be replaced or removed while processProperties is iterated.
      if (processProperties != null) {
        val tripleTemp2 = entity.toMutableMap()
        processProperties.forEach { key: String, value: PropertyDescriptor ->
          var child = value
          val refContext = child.refContext
          if (refContext != null) {
            // A reference descriptor is replaced by the schema registered for that context before
            // defaults and recursion use it.
            child = this.schema.getSchema(refContext)
          }
          val defaultValue = child.defaultValue
          // A default fills only a key that is absent or null, and the default itself is then
          // validated like supplied data.
          if (defaultValue != null && tripleTemp2[key] == null) {
            tripleTemp2[key] = defaultValue
          }
          // The key is pushed before recursion so nested errors record the full path, and popped
          // afterwards.
          if (tripleTemp2[key] != null) {
            this.path.add(key)
            val processedValue = this.parseValue(tripleTemp2[key], child)
            if (processedValue == null) {
              // A rejected child is removed rather than kept as null, so a required key whose
              // value failed is reported as missing below.
              tripleTemp2.remove(key)
            } else {
              tripleTemp2[key] = processedValue
            }
            this.path.removeLast()
          }
        }
        entity = tripleTemp2
      }
      val required = descriptor.required
      if (required != null) {
        for (key in required) {
          if (!entity.containsKey(key)) {
            // Stops at the first missing required key and rejects the whole object, which the
            // caller then removes from its parent.
            this.errors.add(ValidationError(this.path, this.meta, key, "required", ""))
            return null
          }
        }
      }
      return entity
    } else if (value is List<*>) {
      values = (value as List<*>).toMutableList()
    }

    if (values != null) {
      val iterable: MutableList<Any?> = values
      values = iterable
      // Without an item descriptor, list items pass through unchecked.
      val rule = descriptor.itemDescriptor
      if (rule != null) {
        val itemRule = if (rule.refContext != null) this.schema.getSchema(rule.refContext!!) else rule
        var tempValues: MutableList<Any?> = mutableListOf()

        // Items with their own context type report errors under that context's URL; the previous
        // URL is restored after the loop.
        val p = this.meta
        this.meta = itemRule.contextType?.url ?: this.meta
        for (item in iterable.withIndex()) {
          // The index is pushed as a string path element, so an error in the third link is located
          // at links, 2.
          this.path.add(item.index.toString())
          val parsedValue = this.parseValue(item.value, itemRule)
          this.path.removeLast()
          // Rejected items are dropped, so the result may be shorter than the input.
          if (parsedValue != null) {
            tempValues.add(parsedValue)
          }
        }
        this.meta = p
        values = tempValues
      }
    }
    // Scalars and unprocessed lists fall through to the coerced value.
    return values ?: value
  }

}
