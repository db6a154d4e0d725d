/*
 * Wires network, auth and playback-reporting providers by hand in the constructor. Each field is
 * passed earlier fields, so moving a declaration below one that uses it breaks construction. Many
 * links are wrapped in DoubleCheck.provider, and later providers read them through get(). Three
 * functions at the end assemble StreamApi, SafeApiCaller and RefreshConfig from these providers on
 * each call.
 */
package app.di2

import platform.PlatformDependencies

import core.CoreDependencies
import core.HostDependencies

import auth.SessionCredentialsStore
import auth.SessionProvider

import auth.signing.ErrorBodyParser
import api.ErrorBodyParserFactory
import api.RequestSignerFactory
import auth.signing.SafeApiCaller
import api.SafeApiCallerFactory
import api.SessionInterceptorFactory
import api.SessionRepositoryFactory

import app.provider.DoubleCheck

import authstore.AuthRepositoryHolder

import events.ApiClientEventsDispatcher

import httpclient.BaseClientFactory

import app.network.ApiServiceProvider
import app.network.ConfigHolderProvider
import app.network.ConfigValueProvider
import app.network.DualClientProvider
import network.EntityStore
import app.network.MoshiProvider
import app.network.OkHttpClientProvider
import app.network.OptionalRetrofitProvider
import app.network.PlaybackReporterProvider
import app.network.RetrofitFactory
import app.network.RetrofitProvider
import app.network.ServiceFactory
import app.network.SwitchingProvider

import downloader.model.RefreshConfig

import app.api.StreamApi

import time.TimeProviderFactory

import app.progress2.ProviderWrapper

class ServiceComponent(hostDependencies: HostDependencies, platformDependencies: PlatformDependencies, config: RetrofitFactory, coreDependencies: CoreDependencies, entityStore: EntityStore) {

    val config = config
    val preferences = ConfigHolderProvider(entityStore)
    /**
     * Used only to feed authProvider, which in turn feeds sessionStore and syncWorker.
     */
    private val apiClientProvider = DoubleCheck.provider(SwitchingProvider(coreDependencies, preferences))
    val authProvider = DoubleCheck.provider(AuthRepositoryHolder(apiClientProvider))
    val timeProvider = DoubleCheck.provider(TimeProviderFactory.InstanceHolder.INSTANCE)

    /**
     * sessionStore is shared by repositoryProvider and dispatcher, so both see the same auth and
     * time sources.
     */
    val sessionStore = SessionProvider(authProvider, timeProvider)
    val repositoryProvider = DoubleCheck.provider(SessionRepositoryFactory(sessionStore, preferences))
    val sessionRepository = SessionInterceptorFactory(repositoryProvider)

    val credentialsProvider = DoubleCheck.provider(BaseClientFactory(config, preferences))
    val cacheProvider = DoubleCheck.provider(MoshiProvider())
    val syncQueue = ConfigValueProvider(entityStore, preferences)
    /**
     * optionalRetrofit reaches callers only through syncStore, which feeds serviceFactory.
     */
    private val optionalRetrofit = DoubleCheck.provider(OptionalRetrofitProvider(config, credentialsProvider, cacheProvider, syncQueue))

    val syncStore = ApiServiceProvider(config, optionalRetrofit)

    /**
     * checker parses error bodies with cacheProvider, and statusStore wraps it before
     * serviceFactory receives it.
     */
    private val checker = ErrorBodyParserFactory(cacheProvider)
    val statusStore = SafeApiCallerFactory(checker)
    private val serviceFactory = ServiceFactory(coreDependencies, syncStore, syncQueue, statusStore)
    private val wrapper = DoubleCheck.provider(ProviderWrapper(coreDependencies, serviceFactory))
    /**
     * dispatcher sits at the end of the chain: serviceFactory, then wrapper, then this.
     * signingHolder and syncWorker both depend on it.
     */
    val dispatcher = DoubleCheck.provider(PlaybackReporterProvider(coreDependencies, sessionStore, wrapper, preferences, timeProvider))
    private val signingHolder = DoubleCheck.provider(RequestSignerFactory(dispatcher, repositoryProvider))
    /**
     * client combines sessionRepository and signingHolder, so requests from retrofit and
     * syncManager go through both.
     */
    val client = DoubleCheck.provider(OkHttpClientProvider(config, sessionRepository, preferences, signingHolder))
    val retrofit = DoubleCheck.provider(RetrofitProvider(config, client, cacheProvider, preferences))
    /**
     * DualClientProvider is handed both client and credentialsProvider.
     */
    val syncManager = ApiClientEventsDispatcher(DualClientProvider(config, client, credentialsProvider), timeProvider)

    /**
     * Each call asks the retrofit provider for its instance and creates a fresh StreamApi
     * implementation from it.
     */
    fun apiService(): StreamApi = retrofit.get().create(StreamApi::class.java)

    /**
     * Builds a new SafeApiCaller on every call, directly from cacheProvider, without going through
     * statusStore.
     */
    fun localStore(): SafeApiCaller = SafeApiCaller(ErrorBodyParser(cacheProvider.get()))

    /**
     * Each call pairs a new SessionCredentialsStore with the dispatcher instance.
     */
    fun syncWorker() = RefreshConfig(SessionCredentialsStore(authProvider.get(), timeProvider.get()), dispatcher.get())
}
