package com.telnetro.readingsystem.audio

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.PublicationMetadata
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.exception.TelnetroException

/**
 * Both fetchPublicationNavigation overloads load the same navigation. One reports through
 * callbacks; the other suspends and returns a TelnetroResult.
 */
public interface AudioPublication {
    public val metadata: PublicationMetadata

    public val hashSignature: String

    /**
     * Asynchronously load the [ReaderPublicationNavigation] for this audio publication.
     */
    public fun fetchPublicationNavigation(
        onSuccess: (ReaderPublicationNavigation) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Asynchronously load the [ReaderPublicationNavigation] for this audio publication.
     */
    public suspend fun fetchPublicationNavigation(): TelnetroResult<ReaderPublicationNavigation>
}
