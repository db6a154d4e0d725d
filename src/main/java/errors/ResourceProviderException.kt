/*
 * Every error here shares the domain "com.telnetro.core.io.resourceprovider". Most take an
 * optional message and fall back on a fixed text when it is null. EncryptedContent groups the
 * three parse failures of the serialized archive information, so callers can catch them together.
 */
package errors

import com.telnetro.readingsystem.exception.TelnetroException

/** Errors of the resource providers (ZIP archives and their serialized indexes). */
sealed class ResourceProviderException(message: String?, cause: Throwable? = null) :
    TelnetroException(message, errorDomain = "com.telnetro.core.io.resourceprovider", cause = cause) {

    /**
     * None of these takes a cause.
     */
    sealed class EncryptedContent(message: String?) : ResourceProviderException(message) {
        class EncryptedContentParseException(message: String?) :
            EncryptedContent(message ?: "The serialized ZIP archive information is too short")

        class EncryptedContentIsNotZipException(message: String?) :
            EncryptedContent(message ?: "The serialized data is not ZIP archive information")

        class EncryptedContentHasInvalidVersionException(message: String?) :
            EncryptedContent(message ?: "The serialized ZIP archive information has an unsupported version")
    }

    class ResourceStoredContentHasInvalidSizeException(message: String?) :
        ResourceProviderException(message ?: "The data source size differs from the size the ZIP archive information was made for")

    /**
     * Uses the cause's message, or the cause's toString() when it has none, and keeps the cause.
     */
    class WrappedIoException(cause: Throwable) : ResourceProviderException(cause.message ?: cause.toString(), cause)

    class ConfigurationException(message: String) : ResourceProviderException(message)

    /**
     * Falls back on a fixed text when the cause has no message.
     */
    class GenericStreamException(cause: Throwable) : ResourceProviderException(cause.message ?: "The ZIP archive could not be read", cause)

    class InvalidResourceException(message: String?) :
        ResourceProviderException(message ?: "The ZIP archive information does not describe this archive")

    /**
     * This and ResourceNotFoundException take no message at all.
     */
    class InvalidUrlException : ResourceProviderException("The URL is not served by this resource provider")

    class ResourceNotFoundException : ResourceProviderException("The resource was not found")
}
