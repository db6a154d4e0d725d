package reader.telnetro

import okhttp3.OkHttpClient
import di.Cache
import di.ComponentHolder
import di.Factory
import di.Owner
import identity.IdentityFactory
import client.ClientInfo
import app.holder.ReaderWrapper
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.exception.ConfigAlreadyInitializedException
import reader2.ReaderSystem

data class TelnetroReaderSystem @Throws(ConfigAlreadyInitializedException::class) constructor(
    private val telnetroApiKey: String,
    private val telnetroApiSecret: String,
    private val identityFactory: IdentityFactory,
    private val okHttpClient: OkHttpClient?,
    private val interceptors: List<Any>? = null,
    private val networkInterceptors: List<Any>? = null,
) : ReaderSystem {

    /**
     * Property initializers run in declaration order, so this factory is built before the init
     * block sets the license options.
     */
    override val controllerFactory: TelnetroReaderViewFactory = run {
        val owner = Owner(this)
        val cache = Cache()
        val componentHolder = ComponentHolder(owner, 0)
        val provider = dagger.internal.DoubleCheck.provider(Factory(cache, componentHolder, 0))
        TelnetroReaderViewFactory(
            okHttpClient = provider.get(),
            identityFactory = identityFactory,
            clientInfo = ClientInfo(),
            helperFactory = ReaderWrapper(AnnotationJsonParser())
        )
    }

    /**
     * License options are set at construction. The constructor declares
     * ConfigAlreadyInitializedException, so building a second instance may throw.
     */
    init {
        TelnetroReaderFramework.setLicenseOptions(
            telnetroApiKey,
            telnetroApiSecret
        )
    }
}
