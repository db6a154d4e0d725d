package no.rensavo.data.common.model.dto

import P9.q_2
import P9.t_2

/**
 * The property is spelled favorite, but the JSON key is "favourite".
 */
@t_2(generateAdapter = true)
public data class ReleaseMutationDto(
    @q_2(name = "favourite")
    public val favorite: Boolean?,
)
