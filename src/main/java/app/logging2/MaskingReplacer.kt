package app.logging2

import Ka.b_2
import Ka.v_2
import oa.k_2

/**
 * Replaces a match containing "?" with its prefix, "*" and a hex digest of the whole match.
 */
public class MaskingReplacer(
    private val digestHolder: DigestHolder,
) : (MatchResult) -> CharSequence {
    override fun invoke(matchResult: MatchResult): CharSequence {
        val value = matchResult.value
        var sequence: CharSequence = value
        val bytes = value.toByteArray(b_2.b)
        val digest = digestHolder.messageDigest
        digest.update(bytes)
        // digest() also resets the shared MessageDigest, so each match is hashed independently.
        val bs = digest.digest()
        val s = k_2.z(bs, HexByteFormatter)
        val list = v_2.I(sequence, arrayOf("?"), 2)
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
