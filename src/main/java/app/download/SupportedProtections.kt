package app.download

import app.catalog.ReleaseTechnicalProtection

/**
 * The technical protections this app can open: the reading system's licence ("lcp", checked
 * against its licence server). A release with no protection at all needs none of them.
 */
object SupportedProtections {
    val supported: Set<ReleaseTechnicalProtection> = setOf(ReleaseTechnicalProtection("lcp"))
}
