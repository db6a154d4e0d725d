/*
 * One key retrieval method; its type and URI may each be null.
 */
package app.encryption.model

data class XmlEncryptionKeyRetrievalMethod(
  val type: String?,
  val uri: String?
)
