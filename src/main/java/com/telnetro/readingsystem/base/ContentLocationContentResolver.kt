package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult

/** ContentLocationContentResolver is a utility class for fetching text content. */
interface ContentLocationContentResolver {
    /**
     * Fetches the text content representing a specified ContentLocation.
     *
     * @return The text content of the ContentLocation.
     */
    suspend fun fetchTextContent(): TelnetroResult<String>

    /**
     * Fetches the specified amount of text from the resources before the start locator in current content location.
     *
     * @param textLength The maximum amount of text to fetch.
     *
     * @return Some text content before the ContentLocation.
     */
    suspend fun fetchTextContentBefore(textLength: Int): TelnetroResult<String>

    /**
     * Fetches the specified amount of text from the resources after the end locator in current content location.
     *
     * @param textLength The maximum amount of text to fetch
     *
     * @return Some text content after the ContentLocation.
     */
    suspend fun fetchTextContentAfter(textLength: Int): TelnetroResult<String>
}
