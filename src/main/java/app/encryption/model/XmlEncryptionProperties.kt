/*
 * Compression method code and original length, each optional, for one entry.
 */
package app.encryption.model

data class XmlEncryptionProperties(
  val compressionMethod: Int?,
  val originalLength: Int?
)
