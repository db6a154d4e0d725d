package app.manifest

import android.net.Uri
import org.jsoup.nodes.Document

/** The publication's primary entry page: its address and its parsed HTML. */
class ManifestEntry(val uri: Uri, val doc: Document)
