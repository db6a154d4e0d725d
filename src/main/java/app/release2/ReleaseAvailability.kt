/*
 * A three-way result for a release: available with its data, unavailable, or undefined.
 */
package app.release2

import no.rensavo.data.common.model.dto.ReleaseDto

sealed interface ReleaseAvailability {

    data class Available(val release: ReleaseDto) : ReleaseAvailability
    data object Unavailable : ReleaseAvailability
    data object Undefined : ReleaseAvailability
}
