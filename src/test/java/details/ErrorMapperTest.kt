/*
 * Calls ErrorMapper directly on HTTP error objects and checks the app error it returns. A 404
 * becomes ActorFetchFailure, keeping its code and message. A 403 becomes ConcurrentStreamingError
 * only when its code is ERROR_CONCURRENT_STREAMING; any other 403 becomes ForbiddenError carrying
 * its error code.
 */
package details

import app.error.ActorFetchFailure
import app.error.ConcurrentStreamingError
import app.error.ForbiddenError
import app.mapping.ErrorMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import error.ForbiddenError as HttpForbiddenError
import error.NotFoundError as HttpNotFoundError

/** How the server's HTTP refusals become the app's errors: a missing release, a stream limit, other 403s. */
class ErrorMapperTest {
    @Test
    fun aMissingReleaseBecomesANotFoundFailureKeepingItsStatus() {
        val mapped = ErrorMapper(HttpNotFoundError(404, "entity_not_found", "Release not found"))
        assertTrue(mapped is ActorFetchFailure)
        assertEquals(404, (mapped as ActorFetchFailure).code)
        assertEquals("Release not found", mapped.description)
    }

    @Test
    fun onlyTheConcurrentStreamingCodeTurnsA403IntoAStreamLimit() {
        // A null message is enough here, because the choice rests on the error code alone.
        assertTrue(ErrorMapper(HttpForbiddenError(403, "ERROR_CONCURRENT_STREAMING", null)) is ConcurrentStreamingError)
        val other = ErrorMapper(HttpForbiddenError(403, "insufficient_funds", "No funds"))
        assertTrue(other is ForbiddenError)
        assertEquals("insufficient_funds", (other as ForbiddenError).errorCode)
    }
}
