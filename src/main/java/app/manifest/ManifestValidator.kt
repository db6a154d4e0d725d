/*
 * Checks a publication manifest against a set of rules, repairs it in place, and returns it as
 * ManifestData together with the problems found. The public pass, validate, runs a fixed sequence
 * of steps over the shared manifest: URL filtering, duplicate detection, language, date and
 * duration checks, name and type defaults, and extra audiobook rules. Each problem goes through
 * addError, which appends to the instance's error list and logs a warning. Only an empty
 * readingOrder with no entry page aborts with an exception. Later steps rely on earlier ones; for
 * example, URL resolution after filtering assumes links whose resolution throws are already gone.
 */
package app.manifest

import android.net.Uri
import android.util.Log
import app.format.BCP47Formatter
import app.manifest.model.LocalizableString
import manifestdata.ManifestData
import app.model.TextDirection
import manifestdata.ValidationError
import manifestdata.ValidationSeverity
import app.time.isValidISO8601Date
import app.time.parseISO8601DurationMillis
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.WebViewLogLevel
import kotlin.math.abs
import app.manifest.WpLinkedResourceDataInternal as ManifestLink

/**
 * Holds one manifest, an optional base URI used to resolve relative URLs, and an optional entry
 * page. The entry page supplies a fallback reading order, name and table of contents.
 */
class ManifestValidator(
    _normalizedManifest: PublicationManifest,
    private val baseUri: Uri?,
    private val entryPage: ManifestEntry?
) {

    /**
     * Mutated directly by validate, so the caller's manifest object ends up normalized. A second
     * validate call sees the already repaired data.
     */
    private val manifest: PublicationManifest = _normalizedManifest

    /**
     * Replaced at the start of each validate call, so errors from an earlier run are not carried
     * into the next result.
     */
    private var errors: MutableList<ValidationError> = mutableListOf()

    fun validate(): WpManifestProcessorResult {
        // Resetting here also means any errors filterValidUrls or addError recorded outside
        // validate are dropped.
        errors = mutableListOf()

        // Turning null into an empty list lets the later non-null assertions on readingOrder hold.
        if (manifest.readingOrder == null) {
            manifest.readingOrder = mutableListOf()
        }

        val readingOrder = manifest.readingOrder!!
        // The only fatal case: an empty readingOrder with no entry page throws instead of
        // recording an error. With an entry page, its URL without the fragment becomes the single
        // reading order item.
        if (readingOrder.isEmpty()) {
            if (entryPage == null) {
                throw PublicationException(
                    PublicationErrorCode.INVALID_MANIFEST,
                    "\"readingOrder\" is empty!",
                )
            }

            manifest.readingOrder!!.add(
                ManifestLink(url = entryPage.uri.toStringWithoutFragment())
            )
        }

        manifest.inLanguage?.let { languages ->
            for (i in languages.indices.reversed()) {
                val bcp47LanguageTag = languages[i]
                if (!isValidLanguageTag(bcp47LanguageTag)) {
                    addError("inLanguage", "Invalid BCP 47 language tag: $bcp47LanguageTag")
                    languages.removeAt(i)
                }
            }
        }

        // A missing conformsTo is reported and replaced by the generic profile. Unknown profiles
        // are reported but kept in the list.
        if (manifest.conformsTo.isEmpty()) {
            addError("conformsTo", "conformsTo property is missing! Defaulting to the generic \"https://www.w3.org/TR/pub-manifest/\"")
            manifest.conformsTo = arrayListOf("https://www.w3.org/TR/pub-manifest/")
        } else {
            val supportedProfiles = ConformanceProfile.entries.map { it.value }
            manifest.conformsTo.forEach { profile ->
                if (!supportedProfiles.contains(profile)) {
                    addError("conformsTo", "Unsupported profile found: \"$profile\"")
                }
            }
        }

        // Drops reading order links whose URL cannot be resolved against baseUri. The same
        // filtering is then applied to resources and links.
        manifest.readingOrder?.let { readingOrder ->
            manifest.readingOrder = filterValidUrls(
                readingOrder,
                baseUri,
                "readingOrder"
            ).toMutableList()
        }

        manifest.resources =
            filterValidUrls(manifest.resources, baseUri, "resources").toMutableList()

        manifest.links = filterValidUrls(manifest.links, baseUri, "links").toMutableList()

        // Same resolve-or-drop rule as filterValidUrls, applied to the plain string list in url.
        manifest.url?.let { urls ->
            val filteredUrls = mutableListOf<String>()

            for (url in urls) {
                try {
                    UriResolver.resolve(baseUri, url)
                    filteredUrls.add(url)
                } catch (_: Exception) {
                    addError("url", "Removed invalid resource URL: \"$url\"")
                }
            }
            manifest.url = filteredUrls.toMutableList()
        }

        // For each reading order link with a fragment, checks whether the fragment parameters
        // include "t". If so, the link's URL is replaced by the resolved absolute URL without its
        // fragment, so a relative "a.mp3#t=10" becomes the absolute form of "a.mp3".
        manifest.readingOrder?.let { readingOrder ->
            manifest.readingOrder = readingOrder.map { link ->
                val url = link.url
                // Resolution is expected to succeed here because links that failed it were
                // filtered out above.
                val resolvedUri = UriResolver.resolve(baseUri, url)
                val fragment = resolvedUri.fragment ?: return@map link

                // A fragment that cannot be parsed leaves the link unchanged. It only produces an
                // error-level log line, not a validation error.
                val containsT = try {
                    val fragmentParams = UriResolver.parseFragmentParams(fragment)
                    fragmentParams.any { it.key == "t" }
                } catch (_: Exception) {
                    val message = "Failed to decode fragment: $fragment"
                    if (TelnetroReaderFramework.webViewLogLevel <= WebViewLogLevel.ERROR) {
                        Log.e("TelnetroReaderFramework", message)
                    }
                    return@map link
                }

                if (containsT) {
                    val urlWithoutFragment = resolvedUri.toStringWithoutFragment()
                    addError(
                        "readingOrder",
                        "Removed fragment selectors from resource URL: \"$url\""
                    )
                    link.url = urlWithoutFragment
                }
                link
            }.toMutableList()
        }

        // URLs are compared by a normalized key: resolved against baseUri, path re-encoded,
        // fragment removed. Duplicates within readingOrder are reported but stay in the list. This
        // set later decides which links are removed.
        val duplicateSourceAlternativeUrls = mutableSetOf<String>()
        val readingOrderItemsClone = manifest.readingOrder ?: listOf()
        for (readingOrderItem in readingOrderItemsClone) {
            val url = readingOrderItem.url
            val normalizedUrl = UriResolver.resolve(baseUri, url)
                .toUriWithReencodedPath().toStringWithoutFragment()
            if (normalizedUrl in duplicateSourceAlternativeUrls) {
                addError("readingOrder", "contains duplicate URL: $url")
                continue
            }
            duplicateSourceAlternativeUrls.add(normalizedUrl)
        }

        // Same duplicate check for resources, keyed the same way. Duplicates are reported, not
        // removed.
        val resourceItemsClone = manifest.resources
        val uniqueUrls = mutableSetOf<String>()
        for (resource in resourceItemsClone) {
            val url = resource.url
            val normalizedUrl = UriResolver.resolve(baseUri, url)
                .toUriWithReencodedPath().toStringWithoutFragment()
            if (normalizedUrl in uniqueUrls) {
                addError("resources", "contains duplicate URL: $url")
                continue
            }
            uniqueUrls.add(normalizedUrl)
        }

        // Backward walk so removals keep the remaining indices valid. A link whose key matches a
        // readingOrder URL is removed; otherwise a match with a resources URL removes it.
        // Duplicates among links themselves are not checked.
        for (i in manifest.links.indices.reversed()) {
            val link = manifest.links[i]
            val url = link.url
            val normalizedUrl = UriResolver.resolve(baseUri, url)
                .toUriWithReencodedPath().toStringWithoutFragment()
            when (normalizedUrl) {
                in duplicateSourceAlternativeUrls -> {
                    addError(
                        "links",
                        "The URL \"$url\" was removed from links because it already appears in \"readingOrder\""
                    )
                    manifest.links.removeAt(i)
                }

                in uniqueUrls -> {
                    addError(
                        "links",
                        "The URL \"$url\" was removed from links because it already appears in \"resources\""
                    )
                    manifest.links.removeAt(i)
                }
            }
        }

        // java.net.URI only checks URI syntax, so a relative string such as "book-1" passes. Only
        // unparsable ids are cleared.
        if (manifest.id == null) {
            addError("id", "Property is missing.")
        } else {
            try {
                java.net.URI(manifest.id)
            } catch (_: Exception) {
                addError("id", "Property removed because it is not a valid URL. Got: \"${manifest.id}\"")
                manifest.id = null
            }
        }

        // -1.0 marks that no valid total duration was declared, so the comparison below is
        // skipped.
        var declaredTotalDuration = -1.0
        manifest.duration?.let { duration ->
            if (!isValidISO8601Duration(duration)) {
                addError("duration", "Invalid ISO 8601 duration: $duration")
                manifest.duration = null
            } else {
                declaredTotalDuration = parseISO8601DurationMillis(duration)
            }
        }

        var readingOrderDurationTotal = 0.0
        // Valid item durations are added to a running total. Invalid ones are cleared and excluded
        // from it. A missing duration is reported only when the audiobooks profile is declared.
        manifest.readingOrder?.forEach { item ->
            if (item.duration != null) {
                val isValid = isValidISO8601Duration(item.duration!!)
                if (!isValid) {
                    addError("readingOrder", "\"readingOrder\" - Invalid ISO 8601 duration for resource \"${item.url}\": ${item.duration}")
                    item.duration = null
                } else {
                    readingOrderDurationTotal += parseISO8601DurationMillis(item.duration!!)
                }
            } else if (manifest.conformsTo.contains("https://www.w3.org/TR/audiobooks/")) {
                addError("readingOrder", "Duration missing for resource \"${item.url}\"")
            }
        }

        // Sum and declared total are compared with a tolerance of 1000 in the parser's units. For
        // example, items summing to 61500 against a declared 60000 differ by 1500 and are
        // reported. A sum of 60800 passes.
        if (declaredTotalDuration != -1.0) {
            val dm = abs(readingOrderDurationTotal - declaredTotalDuration)
            if (dm > 1000.0) {
                val rodDisplay = BCP47Formatter.format(readingOrderDurationTotal / 1000.0)
                val dtDisplay = BCP47Formatter.format(declaredTotalDuration / 1000.0)
                addError("duration", "The sum of the readingOrder items' duration ($rodDisplay) does not match the declared total duration ($dtDisplay).")
            }
        }

        // Resource and link durations are only checked for format. Invalid ones are cleared and
        // never counted toward the total.
        manifest.resources.forEach { resource ->
            resource.duration?.let { duration ->
                if (!isValidISO8601Duration(duration)) {
                    resource.duration = null
                    addError("resources", "Invalid ISO 8601 duration for resource \"${resource.url}\": $duration")
                }
            }
        }

        manifest.links.forEach { link ->
            link.duration?.let { duration ->
                if (!isValidISO8601Duration(duration)) {
                    link.duration = null
                    addError("links", "Invalid ISO 8601 duration for resource \"${link.url}\": $duration")
                }
            }
        }

        // Both dates are cleared when isValidISO8601Date rejects them, so the result never carries
        // an unparsed date string.
        manifest.dateModified?.let { dateModified ->
            if (!isValidISO8601Date(dateModified)) {
                addError("dateModified", "Invalid date format: $dateModified")
                manifest.dateModified = null
            }
        }

        manifest.datePublished?.let { datePublished ->
            if (!isValidISO8601Date(datePublished)) {
                addError("datePublished", "Invalid date format: ${manifest.datePublished}")
                manifest.datePublished = null
            }
        }

        // The comparison is case-insensitive but the stored value is not rewritten, so "RTL"
        // passes and stays "RTL".
        manifest.readingProgression?.lowercase()?.let { readingProgression ->
            if (readingProgression != "ltr" && readingProgression != "rtl") {
                addError(
                    "readingProgression",
                    "Must be either \"ltr\" or \"rtl\". Got: \"${manifest.readingProgression}\"",
                )
                manifest.readingProgression = null
            }
        }

        val disallowedLinkRelations = listOf("cover", "pagelist", "contents")
        // Backward walk for index-safe removal. The any call stops at the first disallowed rel, so
        // invalidLinkRel holds that rel in its original casing. A link with a null rel is reported
        // but kept; an empty rel list produces nothing.
        for (i in manifest.links.indices.reversed()) {
            val link = manifest.links[i]
            var invalidLinkRel = ""
            val hasInvalidRel = link.rel?.any { rel ->
                val normalizedRel = rel.lowercase()
                disallowedLinkRelations.contains(normalizedRel).also { doesMatch ->
                    if (doesMatch) {
                        invalidLinkRel = rel
                    }
                }
            } ?: false

            if (hasInvalidRel) {
                addError(
                    "links",
                    "Must not include cover, pagelist or contents. Removed link \"${link.url}\" with rel: \"$invalidLinkRel\""
                )
                manifest.links.removeAt(i)
            } else if (link.rel == null) {
                addError("links", "The link \"${link.url}\" is missing a \"rel\" attribute.")
            }
        }

        fun ManifestValidator.checkListItems(items: List<ManifestLink>?, path: String) {
            items?.forEach { item ->
                val type = item.type
                if (type != null && type.contains("Ebook")) {
                    return
                }
            }
        }

        checkListItems(manifest.readingOrder, "readingOrder")
        checkListItems(manifest.resources, "resources")

        // Every "pagelist" resource after the first one is reported
        var foundPagelist = false
        // Covers readingOrder then resources, in that order. The first "pagelist" link passes and
        // every later one adds an error; links are not examined.
        for (link in (manifest.readingOrder ?: emptyList()) + manifest.resources) {
            if (LinkFilter.hasRel(link, "pagelist")) {
                if (foundPagelist) {
                    addError(
                        null,
                        "Manifest should not contain multiple \"pagelist\" resources."
                    )
                    continue
                }
                foundPagelist = true
            }
        }

        // For audiobooks, foundToc starts true when the entry page contains an element matching
        // [role=doc-toc]. In that case even the first "contents" link below is reported as a
        // duplicate.
        var foundToc = if (manifest.conformsTo.contains("https://www.w3.org/TR/audiobooks/")) {
            val tocSelector = "[role=doc-toc]"
            entryPage?.doc?.select(tocSelector)?.first()?.text() != null
        } else {
            false
        }

        // A table of contents in the entry page counts as the first "contents" resource
        for (link in (manifest.readingOrder ?: emptyList()) + manifest.resources) {
            if (LinkFilter.hasRel(link, "contents")) {
                if (foundToc) {
                    addError(
                        null,
                        "Manifest should not contain multiple \"contents\" resources."
                    )
                    continue
                }
                foundToc = true
            }
        }

        if (manifest.conformsTo.contains("https://www.w3.org/TR/audiobooks/") && !foundToc) {
            addError(null, "Table of contents not found")
        }

        // knownUrls is the sorted, deduplicated union of normalized readingOrder and resources
        // URLs. It is computed before the audiobook step removes non-audio reading order items, so
        // their URLs remain in it.
        val manifestUrls = mutableSetOf<String>()
        val readingOrderUrls = manifest.readingOrder?.map { link ->
            val url = link.url
            UriResolver.resolve(baseUri, url).toUriWithReencodedPath().toStringWithoutFragment()
        } ?: emptyList()
        manifestUrls.addAll(readingOrderUrls)
        val resourceUrlList = manifest.resources.map { resource ->
            val url = resource.url
            UriResolver.resolve(baseUri, url).toUriWithReencodedPath().toStringWithoutFragment()
        }
        manifestUrls.addAll(resourceUrlList)
        manifest.knownUrls = manifestUrls.sorted().toMutableList()

        // The entry page's URL without its fragment must equal the normalized key of some
        // readingOrder or resources item. A URL that throws during resolution is reported under
        // its list and counts as no match.
        if (entryPage != null) {
            val entryPageUrl = entryPage.uri.toStringWithoutFragment()

            var foundInReadingOrder = false
            val readingOrderList: List<ManifestLink> = manifest.readingOrder ?: emptyList()
            for (readingOrderItem2 in readingOrderList) {
                try {
                    val url = readingOrderItem2.url
                    if (UriResolver.resolve(baseUri, url).toUriWithReencodedPath().toStringWithoutFragment() == entryPageUrl) {
                        foundInReadingOrder = true
                    }
                } catch (_: Exception) {
                    addError("readingOrder", "Invalid resource URL found: ${readingOrderItem2.url}")
                }
            }

            var foundInResources = false
            val resourceList = manifest.resources
            for (resource2 in resourceList) {
                try {
                    val url = resource2.url
                    if (UriResolver.resolve(baseUri, url).toUriWithReencodedPath().toStringWithoutFragment() == entryPageUrl) {
                        foundInResources = true
                    }
                } catch (_: Exception) {
                    addError("resources", "Invalid resource URL found: ${resource2.url}")
                }
            }

            if (!foundInReadingOrder && !foundInResources) {
                addError(null, "Entry page URL not found in either \"resources\" or \"readingOrder\"")
            }
        }

        if (manifest.names == null) {
            manifest.names = mutableListOf()
        }

        // When no name is given, the entry page's <title> text becomes the name. The <html>
        // element supplies lang and dir. Any dir other than "ltr" or "rtl" is turned into null
        // before it is matched against the TextDirection values.
        if (manifest.names!!.isEmpty() && entryPage != null) {
            val document = entryPage.doc

            val language = document.getElementsByTag("html").first()?.attr("lang")
            val direction = document.getElementsByTag("html").first()?.attr("dir")
            val title = document.getElementsByTag("title").first()?.text()

            if (title != null) {
                val normalizedName = LocalizableString(
                    language = language,
                    direction = TextDirection.entries.firstOrNull {
                        it.value == (if (direction != "ltr" && direction != "rtl") null else direction)
                    },
                    value = title,
                )

                manifest.names!!.add(normalizedName)
            }
        }

        // Still empty means neither the manifest nor an entry page title supplied a name. An
        // English placeholder with LTR direction is added so names is never empty in the result.
        if (manifest.names!!.isEmpty()) {
            addError(
                "name",
                "Property is missing and no \"Primary Entry Page\" title is available. " +
                    "Defaulting \"name\" to \"Untitled Publication\""
            )

            manifest.names!!.add(
                LocalizableString(
                    direction = TextDirection.LTR,
                    language = "en",
                    value = "Untitled Publication",
                )
            )
        }

        // Audiobook-only rules. Reflection reads every declared field of PublicationManifest whose
        // backing-field name is in the list, and reports each one whose value is null. A field
        // that is non-null by type, such as resources, is therefore never reported.
        if (manifest.conformsTo.contains("https://www.w3.org/TR/audiobooks/")) {
            val validMetadataListItemNames = listOf(
                "abridged", "accessibilityFeature", "accessibilityHazard",
                "accessibilitySummary", "accessMode", "accessModeSufficient", "author",
                "duration", "dateModified", "datePublished", "id", "inLanguage",
                "readBy", "readingProgression", "resources", "type", "url"
            )

            val publicationManifestMetadataItems = PublicationManifest::class.java.declaredFields
            publicationManifestMetadataItems.forEach { field ->
                field.isAccessible = true

                if (validMetadataListItemNames.contains(field.name)) {
                    val value = field.get(manifest)
                    if (value == null) {
                        addError(field.name, "Recommended property missing.")
                    }
                }
            }

            // A "cover" rel in either resources or readingOrder satisfies the recommendation.
            // Links are not searched.
            val hasCoverInResources = manifest.resources.any { LinkFilter.hasRel(it, "cover") }
            val hasCoverInReadingOrder = manifest.readingOrder?.any { LinkFilter.hasRel(it, "cover") } ?: false
            val hasCover = hasCoverInResources || hasCoverInReadingOrder

            if (!hasCover) {
                addError(null, "Audiobook :: Recommended link relation \"cover\" not found in \"resources\" or \"readingOrder\"")
            }

            var hasValidReadingOrderItem = false
            // Walks readingOrder from the end so removal is index-safe. An encodingFormat starting
            // with "audio" in any case counts ("audio/mpeg" is kept). Any other format
            // ("text/html") removes the item. A missing encodingFormat is reported, but the item
            // stays and does not count as audio.
            for (i in (manifest.readingOrder?.size ?: 0) - 1 downTo 0) {
                val resource = manifest.readingOrder?.get(i) ?: continue
                resource.encodingFormat?.let { encodingFormat ->
                    val isAudioType = encodingFormat.startsWith("audio", ignoreCase = true)
                    if (isAudioType) {
                        hasValidReadingOrderItem = true
                    } else {
                        manifest.readingOrder?.removeAt(i)

                        addError(
                            "readingOrder",
                            "Removed non-audio resource \"${resource.url}\" " +
                                "with encodingFormat \"$encodingFormat\""
                        )
                    }
                } ?: addError(
                    "readingOrder",
                    "Resource with URL \"${resource.url}\" is missing the \"encodingFormat\" property."
                )
            }

            // Added directly rather than through addError, so it is logged at the error threshold
            // instead of warning. Validation still continues and returns a result.
            if (!hasValidReadingOrderItem) {
                val error = ValidationError(
                    ValidationSeverity.entries.find { it.fieldName == "readingOrder" },
                    "Must contain at least one audio resource."
                )

                errors.add(error)

                val message = PublicationException(
                    PublicationErrorCode.INVALID_MANIFEST,
                    "Validation error :: readingOrder: Must contain at least one audio resource.",
                ).toString()
                if (TelnetroReaderFramework.webViewLogLevel <= WebViewLogLevel.ERROR) {
                    Log.e("TelnetroReaderFramework", message)
                }
            }

            // A missing or empty type defaults to "Audiobook" for audiobooks and to "CreativeWork"
            // otherwise. Existing types are left as they are.
            if (manifest.type == null) {
                manifest.type = mutableListOf()
            }

            if (manifest.type!!.isEmpty()) {
                manifest.type!!.add("Audiobook")
            }
        } else {
            if (manifest.type == null) {
                manifest.type = mutableListOf()
            }

            if (manifest.type!!.isEmpty()) {
                manifest.type!!.add("CreativeWork")
            }
        }

        // ArrayList(errors) copies the list, so a later validate call resetting errors does not
        // change a returned result.
        return WpManifestProcessorResult(
            processedManifestData = buildManifestData(manifest),
            validationErrors = ArrayList(errors)
        )
    }

    /**
     * Passes manifest fields to ManifestData positionally, so this argument order must match its
     * constructor exactly. Nullable lists for names, readingOrder, type and knownUrls become empty
     * lists, and every link list is converted with toLinkedResource.
     */
    private fun buildManifestData(
        manifest: PublicationManifest,
    ): ManifestData {
        return ManifestData(
            manifest.abridged,
            manifest.accessMode,
            manifest.accessModeSufficient,
            manifest.accessibilityFeature,
            manifest.accessibilityHazard,
            manifest.accessibilitySummary,
            manifest.artist,
            manifest.author,
            manifest.colorist,
            manifest.conformsTo,
            manifest.contributor,
            manifest.creator,
            manifest.dateModified,
            manifest.datePublished,
            manifest.direction,
            manifest.duration,
            manifest.editor,
            manifest.extensions,
            manifest.id,
            manifest.illustrator,
            manifest.inLanguage,
            manifest.inker,
            manifest.letterer,
            manifest.links.map { it.toLinkedResource() },
            manifest.names ?: emptyList(),
            manifest.penciler,
            manifest.publisher,
            manifest.readBy,
            manifest.readingOrder?.map { link -> link.toLinkedResource() } ?: emptyList(),
            manifest.readingProgression,
            manifest.resources.map { link -> link.toLinkedResource() },
            manifest.translator,
            manifest.type ?: emptyList(),
            manifest.knownUrls ?: emptyList(),
            manifest.url,
        )
    }

    /**
     * Keeps, in their original order, the links whose URL resolves against baseUri. Each dropped
     * link adds an error under path. Errors go into the instance list, which is shared with
     * validate.
     */
    fun filterValidUrls(
        links: List<ManifestLink>,
        baseUri: Uri?,
        path: String
    ): MutableList<ManifestLink> {
        val filteredItems = mutableListOf<ManifestLink>()

        for (item in links) {
            try {
                UriResolver.resolve(baseUri, item.url)
                filteredItems.add(item)
            } catch (_: Exception) {
                val url = item.url
                addError(path, "Removed invalid resource URL: \"$url\"")
            }
        }
        return filteredItems
    }

    /**
     * Accepts a fixed set of listed irregular tags, tags made of language, optional script,
     * region, variant, extension and private-use parts, or a purely private-use tag, ignoring
     * case. For example "en-US" and "x-private" match, while "en_US" fails on the underscore.
     */
    private fun isValidLanguageTag(langTag: String): Boolean =
        Regex(
            "^(?:(en-GB-oed|i-ami|i-bnn|i-default|i-enochian|i-hak|i-klingon|i-lux|i-mingo|i-navajo|i-pwn|i-tao|i-tay|i-tsu|sgn-BE-FR|sgn-BE-NL|sgn-CH-DE)|(art-lojban|cel-gaulish|no-bok|no-nyn|zh-guoyu|zh-hakka|zh-min|zh-min-nan|zh-xiang))\$|^((?:[a-z]{2,3}(?:(?:-[a-z]{3}){1,3})?)|[a-z]{4}|[a-z]{5,8})(?:-([a-z]{4}))?(?:-([a-z]{2}|\\d{3}))?((?:-(?:[\\da-z]{5,8}|\\d[\\da-z]{3}))*)?((?:-[\\da-wy-z](?:-[\\da-z]{2,8})+)*)?(-x(?:-[\\da-z]{1,8})+)?\$|^(x(?:-[\\da-z]{1,8})+)\$",
            RegexOption.IGNORE_CASE
        ).matches(langTag)

    /**
     * Requires "P" followed by at least one component; each component may carry a decimal
     * fraction. "PT1H30M" and "P1.5D" match. "P" fails the lookahead for a following character,
     * and "P1DT" fails because "T" must be followed by a digit.
     */
    private fun isValidISO8601Duration(duration: String): Boolean =
        Regex(
            "^P(?!\$)(\\d+(?:\\.\\d+)?Y)?(\\d+(?:\\.\\d+)?M)?(\\d+(?:\\.\\d+)?W)?(\\d+(?:\\.\\d+)?D)?(T(?=\\d)(\\d+(?:\\.\\d+)?H)?(\\d+(?:\\.\\d+)?M)?(\\d+(?:\\.\\d+)?S)?)?\$"
        ).matches(duration)

    /**
     * The field name is looked up among ValidationSeverity entries by fieldName. A null field or
     * an unknown name stores a null field in the error. Every call also logs a warning when the
     * framework's log level allows it.
     */
    internal fun addError(field: String?, message: String) {
        val error = ValidationError(
            field = ValidationSeverity.entries.find { it.fieldName == field },
            message = message
        )
        errors.add(error)

        val logMessageContent = if (field != null) {
            "Validation error :: $field: $message"
        } else {
            "Validation error :: $message"
        }

        val logFormatted = PublicationException(
            PublicationErrorCode.INVALID_MANIFEST,
            logMessageContent,
        ).toString()
        if (TelnetroReaderFramework.webViewLogLevel <= WebViewLogLevel.WARNING) {
            Log.w("TelnetroReaderFramework", logFormatted)
        }
    }
}
