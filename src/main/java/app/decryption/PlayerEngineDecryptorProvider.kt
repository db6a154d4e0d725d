package app.decryption

/**
 * Gives the player engine what it reads downloaded (LOCAL_ENCRYPTED) tracks through.
 */
fun interface PlayerEngineDecryptorProvider {
    suspend fun provide(): Any?
}
