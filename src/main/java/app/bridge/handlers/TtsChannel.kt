/*
 * Keeps the TTS synthesizers registered on this channel under increasing integer ids and destroys
 * them all when the channel is destroyed.
 */
package app.bridge.handlers

import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.readingsystem.base.TtsSynthesizer

class TtsChannel : BridgeChannel() {

    val channelId = NativeBridgeChannelId.TTS

    /**
     * LinkedHashMap keeps insertion order, so destroy visits synthesizers in the order they were
     * registered.
     */
    val synthesizers =  LinkedHashMap<Int, TtsSynthesizer>()

    /**
     * destroy does not reset this counter, so ids are never reused: the first registration gets 0
     * and the next gets 1.
     */
    private var nextId = 0

    override fun destroy() {
        synthesizers.values.forEach {
            it.destroy()
        }
        synthesizers.clear()
    }

    fun registerSynthesizer(ttsSynthesizer: TtsSynthesizer): Int {
        // Registering the same synthesizer twice throws instead of returning its existing id.
        if (synthesizers.containsValue(ttsSynthesizer)) {
            throw IllegalArgumentException("Synthesizer already added!")
        }

        val existingEntry = synthesizers.entries.firstOrNull { it.value == ttsSynthesizer }
        if (existingEntry != null) {
            // Return the existing entry key
            return existingEntry.key
        }

        val id = nextId++
        synthesizers[id] = ttsSynthesizer
        return id
    }

}
