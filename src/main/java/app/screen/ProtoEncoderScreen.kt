package app.screen

import androidx.fragment.app.FragmentFactory
import app.navigation3.FragmentCallback
import args.FragmentArgs
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import comparison.ComparableUtils
import components.DependencyContainer
import components.FirebaseModule
import encoding.EventEncoding
import events.Event
import functional.ValueSource
import playback.PlaybackSetup
import presentation.externalcatalog.ExternalCatalogFragment
import transport.PayloadTransformer
import java.nio.charset.Charset

class ProtoEncoderScreen :
    FragmentCallback<ExternalCatalogFragment>,
    PayloadTransformer<Event, ByteArray>,
    ValueSource<PlaybackSetup>,
    FirebaseModule {
    /**
     * Builds an ExternalCatalogFragment with transition info from FragmentArgs(15) and no other
     * arguments.
     */
    override fun invoke(it: FragmentFactory): ExternalCatalogFragment {
        val args = FragmentArgs(15)
        val fragment = ExternalCatalogFragment()
        ComparableUtils.putTransitionInfo(fragment, args)
        return fragment
    }

    /**
     * Encodes the event to text, then to UTF-8 bytes. The charset is fixed, so the output never
     * depends on the platform default.
     */
    override fun apply(c: Event): ByteArray =
        EventEncoding.encoder.encode(c).toByteArray(Charset.forName("UTF-8"))

    override fun create(container: DependencyContainer): Any? = FirebaseSessionsRegistrar.a(container)

    /**
     * Each call returns a new PlaybackSetup; nothing is cached.
     */
    override fun get(): PlaybackSetup = PlaybackSetup()
}
