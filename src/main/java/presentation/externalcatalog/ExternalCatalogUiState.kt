/*
 * Holds the loading flag, the nullable linking status and the releases to list.
 */
package presentation.externalcatalog

import app.catalog.ReleaseBundle

data class ExternalCatalogUiState(
    val loading: Boolean = false,
    val externalCatalogLinkingStatus: Boolean? = null,
    val releases: List<ReleaseBundle> = emptyList()
)
