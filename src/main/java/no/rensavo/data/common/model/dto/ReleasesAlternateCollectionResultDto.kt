package no.rensavo.data.common.model.dto

import P9.q_2
import P9.t_2

/**
 * releases must be present and non-null, but may be empty.
 */
@t_2(generateAdapter = true)
public data class ReleasesAlternateCollectionResultDto(
    @q_2(name = "releases")
    public val releases: List<ReleaseAlternateDto>,
)
