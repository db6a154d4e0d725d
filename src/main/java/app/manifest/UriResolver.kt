/*
 * Resolves, normalises and compares Android Uri values for manifest links, and holds no state.
 * resolve merges a reference into an absolute base and removes . and .. segments through
 * removeDotSegments. removeDotSegments matches segments after decodePercent, so escaped dots count
 * too. isWithinBase builds on resolve and turns any failure into false, while reencodePath,
 * toStringWithoutFragment and parseFragmentParams rework existing URIs and fragments.
 */
package app.manifest

import android.net.Uri
import app.encryption.EncryptionException

object UriResolver {

    /**
     * Resolve a relative URL [url] against a base URL [baseUrl].
     */
    fun resolve(baseUrl: Uri?, url: String): Uri {
        val rel = Uri.parse(url)

        val result: Uri = if (rel.isAbsolute) {
            removeDotSegments(rel)
        } else {
            if (baseUrl == null || !baseUrl.isAbsolute) {
                // a relative URL can only be resolved against an absolute base
                throw EncryptionException.InvalidBaseUrlException()
            }

            if (baseUrl.isOpaque) {
                // an opaque base only accepts a fragment
                if (!url.startsWith("#")) {
                    throw EncryptionException.InvalidBaseUrlException()
                }

                // The fragment comes from the reference and the scheme and opaque part from the
                // base, so base mailto:x with #top gives mailto:x#top.
                rel
                    .buildUpon()
                    .scheme(baseUrl.scheme)
                    .encodedOpaquePart(baseUrl.encodedSchemeSpecificPart)
                    .build()
            } else {
                // The base is normalised first; bsegs holds its path split on slashes, starting
                // with the empty element before the leading slash.
                val base = removeDotSegments(baseUrl)
                val bsegs = base.encodedPath?.split("/")?.toMutableList() ?: mutableListOf()

                // resolve with the scheme of the base
                val basetmp = rel
                    .buildUpon()
                    .scheme(base.scheme)
                    .build()

                // the relative URL's own authority wins over the base's
                if (!basetmp.encodedAuthority.isNullOrBlank()) {
                    removeDotSegments(basetmp)
                } else {
                    val base1 = basetmp
                        .buildUpon()
                        .encodedAuthority(base.encodedAuthority)
                        .build()

                    // An absolute path replaces the whole base path, while the reference keeps its
                    // own query and fragment.
                    if (url.startsWith("/")) {
                        removeDotSegments(base1)
                    } else {
                        // relative path?
                        val rpath = base1.encodedPath
                        if (!rpath.isNullOrBlank()) {
                            // The first element of each list is the empty one before the leading
                            // slash, and dropping the last base segment leaves the directory that
                            // relative segments are appended to.
                            val rsegs = rpath.split("/").toMutableList()
                            rsegs.removeFirstOrNull()
                            bsegs.removeLastOrNull()
                            bsegs.removeFirstOrNull()

                            // Worked trace: base path /a/b/c and reference d/../e give a, b, then
                            // a, b, d, then a, b after .., then a, b, e, so the path is /a/b/e; a
                            // final .. or . adds an empty segment, so d/.. gives /a/b/ with its
                            // trailing slash.
                            for ((idx, seg) in rsegs.withIndex()) {
                                when (decodePercent(seg)) {
                                    ".." -> {
                                        bsegs.removeLastOrNull()
                                        if (idx == rsegs.lastIndex) bsegs += ""
                                    }
                                    "." -> {
                                        if (idx == rsegs.lastIndex) bsegs += ""
                                    }
                                    else -> bsegs += seg
                                }
                            }

                            if (bsegs.isEmpty()) {
                                base1.buildUpon().encodedPath("").build()
                            } else {
                                base1.buildUpon().encodedPath("/" + bsegs.joinToString("/")).build()
                            }
                        } else {
                            // no relative path
                            // append relative query
                            val base2 = base1
                                .buildUpon()
                                .encodedPath(base.encodedPath)
                                .build()

                            // relative query?
                            if (!base2.encodedQuery.isNullOrBlank()) {
                                // A reference with only a query or fragment keeps the base path,
                                // and its own query, as in ?p=2, replaces the base query.
                                removeDotSegments(base2)
                            } else {
                                // A bare fragment such as #f keeps the base query as well.
                                val base3 = base2
                                    .buildUpon()
                                    .encodedQuery(base.encodedQuery)
                                    .build()

                                removeDotSegments(base3)
                            }
                        }
                    }
                }
            }
        }

        // Only scheme and authority of http and https results are checked, and the parse exception
        // propagates out of resolve, where isWithinBase turns it into false.
        if (result.scheme == "http" || result.scheme == "https") {
            // validates the authority; throws if it is malformed
            java.net.URI(Uri.Builder().scheme(result.scheme).encodedAuthority(result.encodedAuthority).build().toString())
        }

        return result
    }

    /**
     * Rebuilds a hierarchical path without . and .. segments; opaque URIs come back unchanged.
     */
    private fun removeDotSegments(u: Uri): Uri {
        if (u.isOpaque) {
            return u
        }

        // "a/b/c/./../../g", etc...
        val out = mutableListOf<String>()
        val segs = u.encodedPath?.split("/")?.toMutableList() ?: mutableListOf()
        segs.removeFirstOrNull()

        for ((idx, seg) in segs.withIndex()) {
            // Worked trace for /a/b/c/./../../g: out grows to a, b, c, skips ., pops twice to a,
            // then adds g, giving /a/g; escaped dots such as %2E%2E match too, and a .. with
            // nothing left to pop does nothing.
            when (decodePercent(seg)) {
                ".." -> {
                    out.removeLastOrNull()
                    if (idx == segs.lastIndex) out += ""
                }
                "." -> {
                    if (idx == segs.lastIndex) out += ""
                }
                else -> out += seg
            }
        }

        return if (out.isEmpty()) {
            u.buildUpon().encodedPath("").build()
        } else {
            u.buildUpon().encodedPath("/" + out.joinToString("/")).build()
        }
    }

    /**
     * Decodes percent-encoded bytes and reads the result as UTF-8.
     * Only single byte decodes (everything in our paths should be).
     * Keeps invalid sequences literal.
     */
    fun decodePercent(input: String): String {
        // Working on UTF-8 bytes lets consecutive escapes form one character, e.g. %C3%A9 becomes
        // é, while %41b becomes Ab.
        val bytes = input.toByteArray(Charsets.UTF_8)
        val out = ArrayList<Byte>(bytes.size)
        var i = 0
        while (i < bytes.size) {
            val b = bytes[i]
            if (b == Char('%'.code).code.toByte()) {
                // read 2 more hex
                if (bytes.size - i > 2 && isHexDigit(bytes[i + 1]) && isHexDigit(bytes[i + 2])) {
                    val n1 = Character.digit(bytes[i + 1].toInt().toChar(), 16)
                    val n2 = Character.digit(bytes[i + 2].toInt().toChar(), 16)
                    out.add(((n1 * 16) + n2).toByte())
                    i += 2 // note that we skip the char that was just added
                } else {
                    out.add(b)
                }
            } else {
                out.add(b)
            }
            i++
        }

        return String(out.toByteArray(), Charsets.UTF_8)
    }

    private fun isHexDigit(b: Byte): Boolean =
        b in '0'.code.toByte()..'9'.code.toByte() ||
            b in 'A'.code.toByte()..'F'.code.toByte() ||
            b in 'a'.code.toByte()..'f'.code.toByte()

    /**
     * Tells whether uri, resolved against baseUrl if relative, shares the base's scheme, host and
     * port and lies in its directory.
     */
    fun isWithinBase(uri: Uri, baseUrl: Uri): Boolean {
        if (baseUrl.isRelative) {
            // This throw is outside the try, so a relative base reaches the caller as an exception
            // rather than false.
            throw EncryptionException.InvalidBaseUrlException()
        }

        return try {
            // URI can be relative, if so resolve it against the base
            val fullUri = if (uri.isRelative) {
                resolve(baseUrl, uri.toString())
            } else {
                uri
            }

            when {
                (baseUrl.scheme != fullUri.scheme) -> false
                (baseUrl.host != fullUri.host) -> false
                (baseUrl.port != fullUri.port) -> false
                (fullUri.isOpaque) -> false
                (baseUrl.isOpaque) -> false
                else -> {
                    // a trailing slash counts as an extra empty segment
                    var trailingSlash = false
                    if (fullUri.toString().endsWith("/")) {
                        trailingSlash = true
                    }
                    val fullSegs: List<String> = fullUri.pathSegments + if (trailingSlash) listOf("") else emptyList()

                    trailingSlash = false
                    if (baseUrl.toString().endsWith("/")) {
                        trailingSlash = true
                    }
                    val baseSegs: List<String> = baseUrl.pathSegments + if (trailingSlash) listOf("") else emptyList()

                    if (baseSegs.size > fullSegs.size) {
                        // more base segs than full segs means wrong base url is being asked for
                        false
                    } else {
                        // the last base segment is not compared
                        for (i in 0 until (baseSegs.size - 1)) {
                            if (fullSegs[i] != baseSegs[i]) {
                                // a different base seg means wrong base url is being asked for
                                return false
                            }
                        }
                        true
                    }
                }
            }
        } catch (e: Exception) {
            // some exception is thrown when parsing url
            false
        }
    }

    /**
     * Each segment is decoded and then encoded with Uri.encode, e.g. a%20b c becomes a%20b%20c; a
     * decoded %2F is encoded again, so segment boundaries stay where they were.
     */
    fun reencodePath(uri: Uri): Uri {
        val segments = uri.encodedPath?.split("/") ?: emptyList()

        return uri
            .buildUpon()
            .encodedPath(segments.map { decodePercent(it) }.map { Uri.encode(it) }.joinToString("/"))
            .build()
    }

    /**
     * Cuts at the first # only when the fragment is non-empty, so a URI ending in a bare # keeps
     * it.
     */
    fun toStringWithoutFragment(uri: Uri): String {
        var uriString = uri.toString()
        if (!uri.fragment.isNullOrEmpty()) {
            uriString = uriString.substring(0, uriString.indexOf('#'))
        }

        return uriString
    }

    /**
     * Parses a URI fragment into [QueryParam] pairs.
     */
    fun parseFragmentParams(fragment: String): ArrayList<QueryParam> =
        (if (fragment.startsWith("#")) fragment.substring(1) else fragment)
            .split("&").filter { it.isNotBlank() }
            .mapTo(ArrayList()) { item ->
                val split = item.split("=")
                // Exactly one = gives a key and value, so a= gives an empty value, while t gives
                // key t with a null value and a=b=c becomes key a=b=c with a null value.
                if (split.size == 2) {
                    QueryParam(decodePercent(split[0]), decodePercent(split[1]))
                } else {
                    QueryParam(decodePercent(item), null)
                }
            }
}
