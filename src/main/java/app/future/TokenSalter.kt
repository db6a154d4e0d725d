package app.future

/** Salts a publication hash with the licence id before it is hashed for the licence server. */
object TokenSalter {
    fun salt(publicationHash: String, licenseId: String): String = "$licenseId:$publicationHash"
}
