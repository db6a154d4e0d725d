/*
 * Fetches an actor's record, bio and top releases for one actorId as three concurrent calls
 * through ApiCallSupport.performApiCall. All three share dataSource.cacheStore, and each passes
 * its error through remoteErrorMapper. Record and bio are merged by Actor.withBio and returned as
 * a Success pair with the releases result.
 */
package app.release

import app.api2.ApiCallSupport
import app.catalog.Actor
import common.result.Result
import common.result.mapError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class FetchRemoteActorData(private val dataSource: ReleaseRemoteDataSource, private val actorId: String) {
    suspend operator fun invoke(scope: CoroutineScope) = with(scope) {
        // All three async blocks start before any await, so the three calls overlap instead of
        // running one after another.
        val actorDeferred = async { ApiCallSupport.performApiCall(dataSource.cacheStore, ReleaseRemoteDataSource::fetchActorLambda2, { dataSource.fetchActorLambda(actorId) }).mapError(remoteErrorMapper) }
        val bioDeferred = async { ApiCallSupport.performApiCall(dataSource.cacheStore, ReleaseRemoteDataSource::fetchActorBioLambda2, { dataSource.fetchActorBioLambda(actorId) }).mapError(remoteErrorMapper) }
        val releasesDeferred = async { ApiCallSupport.performApiCall(dataSource.cacheStore, ReleaseRemoteDataSource::fetchActorTopReleasesLambda2, { dataSource.fetchActorTopReleasesLambda(actorId) }).mapError(remoteErrorMapper) }

        val fetchedActor = actorDeferred.await()
        val fetchedBio = bioDeferred.await()
        val mergedActor = Actor.withBio(fetchedActor, fetchedBio)

        val topReleases = releasesDeferred.await()

        Result.Success(mergedActor to topReleases)
    }
}
