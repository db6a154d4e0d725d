package no.rensavo.data.common.model.dto

import P9.q_2
import P9.t_2

/**
 * Only id and name are required; description and image may be null.
 */
@t_2(generateAdapter = true)
public data class SeriesDto(
    @q_2(name = "id")
    public val id: String,
    @q_2(name = "name")
    public val name: String,
    @q_2(name = "description")
    public val description: String?,
    @q_2(name = "image")
    public val image: Map<String, String>?,
)
