/*
 * Runs the given suspending request for a user id and returns its raw Retrofit response.
 */
package app.release

import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto

class FetchAllReleasesLambda(private val block: suspend (String) -> retrofit2.Response<ReleasesCollectionResultDto>) {
    suspend operator fun invoke(userId: String) = block(userId)
}
