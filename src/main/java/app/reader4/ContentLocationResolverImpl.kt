/*
 * Fetches text around one content location from the publication channel, sending the index and
 * locator given at construction on every call. Each fetch wraps its channel call in the same
 * try/catch, so any throwable becomes a TelnetroResult.Error.
 */
package app.reader4

import app.bridge.handlers.ReaderPublicationClient
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.ContentLocationContentResolver
import com.telnetro.readingsystem.exception.toTelnetroException
import locator.ContentLocator

class ContentLocationResolverImpl(
    val index: Int,
    val locator: ContentLocator,
    val channel: ReaderPublicationClient
) : ContentLocationContentResolver {
    /**
     * Any failure from the channel comes back as TelnetroResult.Error rather than being thrown, so
     * callers only need to check the result.
     */
    override suspend fun fetchTextContent(): TelnetroResult<String> {
        return try {
            // A null reply fails the !! check with a NullPointerException, which the catch below
            // reports as an Error instead of a Success.
            TelnetroResult.Success(channel.locationTextContent(index, locator)!!)
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    override suspend fun fetchTextContentAfter(numberOfCharacters: Int): TelnetroResult<String> {
        return try {
            // The character count is passed through unchecked, and a null reply becomes an Error
            // as in fetchTextContent.
            TelnetroResult.Success(channel.locationTextContentAfter(index, locator, numberOfCharacters)!!)
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    override suspend fun fetchTextContentBefore(numberOfCharacters: Int): TelnetroResult<String> {
        return try {
            TelnetroResult.Success(channel.locationTextContentBefore(index, locator, numberOfCharacters)!!)
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }
}
