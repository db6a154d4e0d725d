/*
 * Declares a named decryption strategy that turns encrypted resource bytes into plain bytes, using
 * the resource's metadata and its XML encryption entry.
 */
package com.telnetro.readingsystem.base

import app.encryption.model.XmlEncryptionEntry

import resource.ResourceMetadata

public interface EncryptionMethod {
    fun decrypt(
        encryptedBytes: ByteArray,
        encryptedResourceMetadata: ResourceMetadata,
        xmlEncryptionEntry: XmlEncryptionEntry,
    ) : ByteArray

    val name: String
}
