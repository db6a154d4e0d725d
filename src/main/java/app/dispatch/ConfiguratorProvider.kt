/*
 * Implements ValueProvider by casting a statically held object and returning one of its calls, and
 * builds an Amplitude client from a given Configuration.
 */
package app.dispatch

import com.google.android.gms.internal.measurement.I4_2
import com.google.android.gms.internal.measurement.L4_2

class ConfiguratorProvider : ValueProvider {
    override fun provide(): Any? = (I4_2.b.get() as L4_2).e()
    fun createConfigurator(configuration: com.amplitude.android.Configuration): com.amplitude.android.Amplitude = com.amplitude.android.Amplitude(configuration)
}
