package series

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.runBlocking
import no.rensavo.data.common.model.dto.SeriesDto
import no.rensavo.data.common.model.dto.SingleSeriesResultDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The compiled continuations (SuspendLambda, Continuation, CoroutineSingletons, ResultKt) run on Kotlin's own coroutine machinery. */
class SuspendLambdaJoinTest {

    private val series = SeriesDto("s1", "Salt and Stone", null, null)

    @Suppress("UNCHECKED_CAST")
    private fun unwrap() = UnwrapSingleSeriesLambda(2, null) as suspend (SingleSeriesResultDto) -> SeriesDto?

    @Test
    fun lambdaIsCalledAsASuspendFunction() = runBlocking {
        assertSame(series, unwrap()(SingleSeriesResultDto(series)))
    }

    @Test
    fun startedCoroutineResumesItsCompletionWithTheResult() {
        var result: Result<SeriesDto?>? = null
        unwrap().startCoroutine(SingleSeriesResultDto(series), object : Continuation<SeriesDto?> {
            override val context: CoroutineContext = EmptyCoroutineContext
            override fun resumeWith(value: Result<SeriesDto?>) { result = value }
        })
        assertEquals(Result.success(series), result)
    }
}
