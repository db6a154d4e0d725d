/*
 * Key info for an entry, holding retrieval methods or null.
 */
package app.encryption.model

@Suppress("ArrayInDataClass")
data class XmlEncryptionKeyInfo(
  val retrievalMethods: ArrayList<XmlEncryptionKeyRetrievalMethod>?
)
