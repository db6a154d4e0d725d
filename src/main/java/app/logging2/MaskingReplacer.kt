package app.logging2


/**
 * Replaces a match containing "?" with its prefix, "*" and a hex digest of the whole match.
 */
public class MaskingReplacer(
    private val digestHolder: DigestHolder,
) : (MatchResult) -> CharSequence {
    override fun invoke(matchResult: MatchResult): CharSequence {
        val value = matchResult.value
        var sequence: CharSequence = value
        val bytes = value.toByteArray(Charsets.UTF_8)
        val digest = digestHolder.messageDigest
        digest.update(bytes)
        // digest() also resets the shared MessageDigest, so each match is hashed independently.
        val bs = digest.digest()
        val s = bs.joinToString("", transform = HexByteFormatter)
        val list = sequence.split("?", limit = 2)
        // Keep the part before the query and replace the rest with the hex digest of the whole match
        if (list.size >= 2) {
            val builder = StringBuilder()
            sequence = builder
            builder.append(
                list[0],
            )
            builder.append("*")
            builder.append(s)
        }
        // A match with no query part is returned unchanged.
        return sequence
    }
}
