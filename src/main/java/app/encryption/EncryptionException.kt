/*
 * Defines the exceptions raised by the encryption layer, one class per failure, with content
 * parse, write and state errors grouped under a nested sealed class so they can be caught
 * together.
 */
package app.encryption

import com.telnetro.readingsystem.exception.TelnetroException

/**
 * Sealed so callers can match every case exhaustively. All cases are TelnetroException.
 */
internal sealed class EncryptionException(message: String?) : TelnetroException(message) {
  class InvalidResourceException(message: String) : EncryptionException(message)
  class ResourceNotAcceptedException(message: String) : EncryptionException(message)
  /**
   * Takes its message from the wrapped exception, which may be null; only that message is passed
   * on.
   */
  class WrappedIoException(e: Exception) : EncryptionException(e.message)
  class ConfigurationException(message: String): EncryptionException(message)
  /**
   * For algorithmName "x" the message ends with "algorithmName: x.".
   */
  class MissingEncryptionMethodException(algorithmName: String) : EncryptionException(
    "No EncryptionMethod implementation found for algorithmName: ".plus(algorithmName).plus(".")
  )
  class InvalidBaseUrlException : EncryptionException("Invalid base URL")
  class ResourceFetchException(message: String) : EncryptionException(message)
  class InvalidUrlException : EncryptionException("Invalid URL")
  class RangeNotSupportedException(message: String) : EncryptionException(message)
  class ResourceNotFoundException : EncryptionException("Resource was not found")

  sealed class EncryptedContentException(message: String) : EncryptionException(message) {

    class EncryptedContentParseException(message: String) : EncryptedContentException(message)

    class EncryptedContentWriteException(message: String) : EncryptedContentException(message)

    class EncryptedContentStateException(message: String) : EncryptedContentException(message)
  }
}
