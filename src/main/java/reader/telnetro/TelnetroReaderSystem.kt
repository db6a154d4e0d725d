/*
 * Sets up the reader framework by registering the license key and secret and by building the view
 * factory. The factory gets an HTTP client derived from the given one, or a new one, plus the
 * extra interceptors.
 */
package reader.telnetro

import okhttp3.Interceptor
import okhttp3.OkHttpClient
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

    override val controllerFactory: TelnetroReaderViewFactory = run {
        // The reader's HTTP client: the app's client (or a new one) with the given interceptors.
        val builder = okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        // Each element is cast to Interceptor, so any other type throws ClassCastException and
        // aborts construction.
        interceptors?.forEach { builder.addInterceptor(it as Interceptor) }
        networkInterceptors?.forEach { builder.addNetworkInterceptor(it as Interceptor) }
        TelnetroReaderViewFactory(
            okHttpClient = builder.build(),
            identityFactory = identityFactory,
            clientInfo = ClientInfo(),
            helperFactory = ReaderWrapper(AnnotationJsonParser())
        )
    }

    /**
     * This runs after controllerFactory is built, since Kotlin runs initializers in declaration
     * order. The constructor declares ConfigAlreadyInitializedException for this call.
     */
    init {
        TelnetroReaderFramework.setLicenseOptions(
            telnetroApiKey,
            telnetroApiSecret
        )
    }
}
