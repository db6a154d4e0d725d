package no.rensavo.data.common.model.dto

import P9.q_2
import P9.t_2

/**
 * The property is named releasesIds, but the JSON key is "releases".
 */
@t_2(generateAdapter = true)
public data class ReleasesIdCollectionResultDto(
    @q_2(name = "releases")
    public val releasesIds: List<IdDto>,
)
