/*
 * Groups actors with their releases plus a series and its releases; each part may be null.
 */
package app.release2

import app.catalog.Actor
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.SeriesDto

data class ReleaseCompoundData(
        val actorData: List<Pair<Actor, List<ReleaseDto>>>?,
        val series: SeriesDto?,
        val seriesReleases: List<ReleaseDto>?
)
