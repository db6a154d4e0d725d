package app.buffer

import app.io.BodyBuffer
import app.io.Options
import app.io.Segment
import java.io.EOFException

/** Lowercase hexadecimal digits as UTF-8 bytes. */
internal val HEX_DIGITS = "0123456789abcdef".toByteArray()

/**
 * Returns true if the bytes starting at `segmentPos` in `segment`, continuing into the following
 * segments, equal `bytes` from index 1 up to `bytesLimit`.
 */
internal fun rangeEquals(segment: Segment, segmentPos: Int, bytes: ByteArray, bytesLimit: Int): Boolean {
    var segment = segment
    var segmentPos = segmentPos
    var segmentLimit = segment.limit
    var data = segment.data

    // Index 0 of bytes is never compared here. Only bytes[1] up to bytesLimit are checked.
    var i = 1
    while (i < bytesLimit) {
        // Moves to the next segment when this one is used up. next!! throws if the chain ends
        // before bytesLimit.
        if (segmentPos == segmentLimit) {
            segment = segment.next!!
            segmentPos = segment.pos
            segmentLimit = segment.limit
            data = segment.data
        }

        if (data[segmentPos] != bytes[i]) return false
        segmentPos++
        i++
    }

    return true
}

/**
 * Reads `byteCount` bytes from the buffer as a UTF-8 line, leaving out a trailing carriage
 * return, and then skips the line terminator.
 *
 * @return A new string containing the data read.
 */
@Throws(EOFException::class)
internal fun BodyBuffer.readLine(byteCount: Long): String {
    // A '\r' just before the terminator means CRLF. For "abcd\r\n" with byteCount 5, this reads
    // "abcd" and skips two bytes.
    if (byteCount > 0 &&
        getByte(byteCount - 1) == '\r'.code.toByte()
    ) {

        val line = readString(byteCount - 1, Charsets.UTF_8)
        // Consume '\r\n'
        skip(2)
        return line
    } else {
        // Even though byteCount may have indicated we can read CRLF, it could still be LF.
        val line = readString(byteCount, Charsets.UTF_8)
        // Only a lone '\n' follows here, so one byte is skipped.
        skip(1)
        return line
    }
}

internal fun BodyBuffer.select(options: Options, selectTruncated: Boolean): Int {
    // An empty buffer matches nothing. -2 reports running out of bytes when selectTruncated is
    // set, and -1 otherwise.
    val head = head ?: return if (selectTruncated) -2 else -1
    var currentSegment: Segment? = head // null after the last segment has been consumed.
    var segmentPos = head.pos
    var segmentLimit = head.limit
    var data = head.data
    var triePos = 0
    var result = -1

    // Walk the trie until an option matches, the bytes stop matching, or the buffer runs out.
    trieWalk@ while (true) {
        // Each trie node starts with a scan or select count, followed by the option matched so far
        // (-1 if none).
        val scanOrSelect = options.trie[triePos++]

        // Save any interim result.
        val possiblePrefixMatch = options.trie[triePos++]
        if (possiblePrefixMatch != -1) {
            result = possiblePrefixMatch
        }

        if (currentSegment == null) {
            break@trieWalk // Out of bytes before the trie ended.
        }

        val selectedOffset: Int
        if (scanOrSelect < 0) {
            // Scan: the next bytes must all equal the trie's bytes.
            val scanByteCount = -1 * scanOrSelect
            val trieLimit = triePos + scanByteCount
            while (true) {
                val b = data[segmentPos++].toInt() and 0xff
                if (b != options.trie[triePos++]) return result // Fail 'cause the bytes don't match.

                val done = triePos == trieLimit

                // If we've exhausted this segment immediately start looking at the next.
                if (segmentPos == segmentLimit) {
                    currentSegment = currentSegment!!.next!!
                    segmentPos = currentSegment.pos
                    segmentLimit = currentSegment.limit
                    data = currentSegment.data
                    // Segments form a circular list, so getting back to head means every byte has
                    // been read.
                    if (currentSegment === head) {
                        if (!done) break@trieWalk // Out of bytes in the middle of a scan.
                        currentSegment = null
                    }
                }

                if (done) break
            }
            // After a scan, the next trie entry is the child offset.
            selectedOffset = options.trie[triePos]
        } else {
            // Select: one byte picks one of several branches.
            val selectChoiceCount = scanOrSelect
            val b = data[segmentPos++].toInt() and 0xff
            val selectLimit = triePos + selectChoiceCount
            while (true) {
                if (triePos == selectLimit) return result // No matching option.
                if (b == options.trie[triePos]) break
                triePos++
            }
            // Offsets follow the choice bytes. With 3 choices at p..p+2, a match at p+1 reads its
            // offset at p+4.
            selectedOffset = options.trie[triePos + selectChoiceCount]

            // If we've exhausted this segment then look at the next.
            if (segmentPos == segmentLimit) {
                currentSegment = currentSegment.next!!
                segmentPos = currentSegment.pos
                segmentLimit = currentSegment.limit
                data = currentSegment.data
                if (currentSegment === head) {
                    currentSegment = null
                }
            }
        }

        // A non-negative value is a matched option; a negative one points to the next trie node.
        if (selectedOffset >= 0) return selectedOffset
        // A negative offset -x continues the walk at trie index x.
        triePos = -selectedOffset
    }

    // The buffer ran out before the trie did.
    if (selectTruncated) return -2
    // The longest option that was a prefix of the bytes read, or -1.
    return result
}
