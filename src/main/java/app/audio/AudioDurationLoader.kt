package app.audio

import E0.T_2
import com.google.common.collect.ImmutableList
import W6.g0_2
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.exception.TelnetroException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * One player is created on the first request and reused for every later one.
 */
@SuppressLint("UnsafeOptInUsageError")
internal class AudioDurationLoader(
    val resourceProvider: ResourceProvider,
    private val context: Context,
) {
    private var player: T_2? = null
    private val mediaSourceFactory = L0.B_2.b_2(
        g0_2 { ResourceDataSource(resourceProvider) },
        R0.k_2().apply { synchronized(this) { a = 1 } },
    )

    /**
     * Suspends until a duration in milliseconds, an error, or cancellation.
     */
    suspend fun getSegmentDurationMs(url: String): TelnetroResult<Int> = suspendCancellableCoroutine { continuation ->
        val actualPlayer = player ?: run {
            val builder = E0.o_2.b_2(context)
            Pa.F_2.h(!builder.s)
            builder.k = defaultPlayerAttributes
            val allocator = O0.d_2()
            E0.k_2.j("bufferForPlaybackMs", 1000, "0", 0)
            E0.k_2.j("bufferForPlaybackAfterRebufferMs", 1000, "0", 0)
            E0.k_2.j("minBufferMs", 1000, "bufferForPlaybackMs", 1000)
            E0.k_2.j("minBufferMs", 1000, "bufferForPlaybackAfterRebufferMs", 1000)
            E0.k_2.j("maxBufferMs", 50000, "minBufferMs", 1000)
            val loadControl = E0.k_2(allocator, 1000, 1000, 1000)
            Pa.F_2.h(!builder.s)
            builder.f = E0.p_2(loadControl)
            Pa.F_2.h(!builder.s)
            // Marks the builder as used.
            builder.s = true
            T_2(builder).also {
                it.F()
                it.A(false)
                player = it
            }
        }

        actualPlayer.F()

        // When W is set, the request fails at once and no replacement player is created.
        if (actualPlayer.W) {
            if (continuation.isActive) {
                continuation.resume(
                    TelnetroResult.Error(
                        TelnetroException("Unable to get duration for resource at: $url Player already released")
                    )
                )
            }
            return@suspendCancellableCoroutine
        }

        // The actual resource url is carried in the audioResUrl query parameter, which Uri.Builder
        // encodes.
        val uri = Uri.Builder()
            .scheme("app")
            .authority("telnetro.com")
            .appendPath("segment")
            .appendQueryParameter("audioResUrl", url)
            .build()

        val mediaItem = v0.q_2(
            "",
            v0.q_2.b_2(
                v0.q_2.a_2.a_3(),
            ),
            v0.q_2.e_2(
                uri,
                null, null,
                emptyList(),
                ImmutableList.e,
                -9223372036854775807L,
            ),
            v0.q_2.d_2(
                v0.q_2.d_2(
                    v0.q_2.d_2.a_2().apply {
                        e = 5.0f
                        d = 0.25f
                    },
                ).a(),
            ),
            v0.s_2.y,
            v0.q_2.f_2.a,
        )

        val drmSessionManager = mediaSourceFactory.c.b(mediaItem)
        val source = L0.B_2(
            mediaItem,
            mediaSourceFactory.a,
            mediaSourceFactory.b,
            drmSessionManager,
            mediaSourceFactory.d,
            mediaSourceFactory.e,
        )

        // One listener per request, holding this request's continuation.
        val listener = DurationListener(actualPlayer, continuation, this@AudioDurationLoader, url)
        // Registered before loading starts, so a cancellation at any later point runs this
        // cleanup.
        continuation.invokeOnCancellation {
            actualPlayer.x(listener)
            actualPlayer.w()
        }
        actualPlayer.F()
        actualPlayer.F()
        actualPlayer.z(listOf(source), true)
        actualPlayer.l.a(listener)
        actualPlayer.v()
    }
}
