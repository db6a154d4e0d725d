package app.crypto2

import encryption.CipherEngine
import reader2.ReaderPageFactory

class KeyHolder(val keyData: CipherEngine) {
    class PasswordKeyFactory(secretKeyPassword: String, secretKeySalt: ByteArray, secretKeyValidation: ByteArray) : ReaderPageFactory {

        val keyFactory = CipherEngine.CipherParams(
            password = secretKeyPassword,
            salt = secretKeySalt,
            iv = secretKeyValidation
        )

        /**
         * Each call builds a new CipherEngine from the stored password and salt, its keystream
         * starting at the given offset. The iv bytes are not passed on.
         */
        override fun withTimestamp(timestamp: Long): KeyHolder {
            return KeyHolder(
                CipherEngine(
                    password = keyFactory.password,
                    salt = keyFactory.salt,
                    offset = timestamp
                )
            )
        }
    }
}
