package app.manifest

import app.manifest.model.ManifestResource

object LinkFilter {

    /**
     * Only the stored values are lowercased, so [rel] must be passed in lowercase to match. A null
     * or empty list gives false.
     */
    fun hasRel(linkedResource: ManifestResource, rel: String): Boolean =
        linkedResource.rel?.let { relValues ->
            if (relValues.isEmpty()) {
                false
            } else {
                // the stored rel values are compared in lowercase
                relValues.any { it.lowercase() == rel }
            }
        } ?: false

    /**
     * Same matching rule as the ManifestResource overload.
     */
    fun hasRel(linkedResource: WpLinkedResourceDataInternal, rel: String): Boolean =
        linkedResource.rel?.let { relValues ->
            if (relValues.isEmpty()) {
                false
            } else {
                // the stored rel values are compared in lowercase
                relValues.any { it.lowercase() == rel }
            }
        } ?: false
}
