package no.rensavo.data.common.model.dto

import P9.q_2
import P9.t_2

/**
 * series must be present and non-null, but may be empty.
 */
@t_2(generateAdapter = true)
public data class SeriesCollectionResultDto(
    @q_2(name = "series")
    public val series: List<SeriesDto>,
)
