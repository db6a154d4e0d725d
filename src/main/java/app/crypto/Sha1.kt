package app.crypto

import java.security.MessageDigest

/** The 20-byte SHA-1 digest of these bytes. */
fun ByteArray.sha1Digest(): ByteArray = MessageDigest.getInstance("SHA-1").digest(this)
