/*
 * Dagger provider whose providerId chooses what get returns. Id 0 reads the report player broker
 * from the ProviderHolder behind a ConfigProviderFactory. Any other id returns the downloader's
 * OkHttpClient, building a fallback client when none is configured. The delegate's runtime type
 * must match the id, or the casts in get throw ClassCastException.
 */
package app.network.di;

import Fh.ReportMetadataProvider;
import okhttp3.OkHttpClient;
import dagger.internal.Provider;
import player.PlayerEngineItem;
import player.report.ReportPlayerBrokerConfiguration;
import app.downloader.DownloaderConfiguration;
import app.useragent.UserAgentInterceptor;
import yf.ClientHolder;

import java.util.concurrent.TimeUnit;

public final class ClientProviderFactory implements Provider {
    public final Provider delegate;
    public final int providerId;

    /**
     * The first argument is not stored; only the delegate and the id are kept.
     */
    public ClientProviderFactory(Object obj, Provider provider, int i) {
        this.providerId = i;
        this.delegate = provider;
    }

    @Override
    public Object get() {
        switch (providerId) {
            case 0: {
                ReportPlayerBrokerConfiguration config =
                        ((ProviderHolder) ((ConfigProviderFactory) this.delegate).source).config;
                ReportMetadataProvider<PlayerEngineItem> broker = config.reportPlayerBroker;
                // Throws if the configuration holds no broker, so get never returns null for id 0.
                dagger.internal.Preconditions.checkNotNullFromProvides(broker);
                return broker;
            }
            default: {
                // For any id other than 0, the delegate must be a ClientHolder whose holder config
                // is a DownloaderConfiguration.
                ClientHolder clientHolder = (ClientHolder) this.delegate;
                DownloaderConfiguration config =
                        (DownloaderConfiguration) clientHolder.holder.config;
                OkHttpClient client = config.okHttpClient;
                // Falls back to a client with 30 second timeouts when none is configured.
                if (client == null) {
                    // Nothing caches the fallback, so each get call that finds no configured
                    // client builds a new one.
                    OkHttpClient.a_2 builder = new OkHttpClient.a_2();
                    TimeUnit unit = TimeUnit.SECONDS;
                    builder.d(30L, unit);
                    builder.c(30L, unit);
                    builder.e(unit);
                    builder.b(unit);
                    builder.a(new UserAgentInterceptor());
                    client = new OkHttpClient(builder);
                }
                return client;
            }
        }
    }
}
