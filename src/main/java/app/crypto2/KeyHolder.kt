package app.crypto2

import cipher.CipherSession
import reader2.ReaderPageFactory

class KeyHolder(val keyData: CipherSession) {
    class PasswordKeyFactory(secretKeyPassword: String, secretKeySalt: ByteArray, secretKeyValidation: ByteArray) : ReaderPageFactory {

        val keyFactory = CipherSession.PasswordKey(
            password = secretKeyPassword,
            salt = secretKeySalt,
            keyValidation = secretKeyValidation
        )

        /**
         * Each call builds a new CipherSession from the stored password and salt, stamped with the
         * given timestamp. The key validation bytes are not passed on.
         */
        override fun withTimestamp(timestamp: Long): KeyHolder {
            return KeyHolder(
                CipherSession(
                    password = keyFactory.password,
                    salt = keyFactory.salt,
                    timestamp = timestamp
                )
            )
        }
    }
}
