package app.catalog

import app.model.PagedResult
import no.rensavo.data.common.model.dto.ActorDto
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.SeriesDto

/**
 * The first page of each kind of search result; a kind that was not searched (series while the
 * series flag is off) is null.
 */
data class ItemSearchBinding(
    val releases: PagedResult<ReleaseDto>?,
    val actors: PagedResult<ActorDto>?,
    val items: PagedResult<SeriesDto>?,
)
