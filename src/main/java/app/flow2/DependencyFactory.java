/*
 * Provider that builds a new ReaderReportEmitter on each get call. It pulls a ReaderSource and a
 * ReportMetadataProvider from two injected providers and hands the config provider over
 * unresolved.
 */
package app.flow2;

import app.di.ConfigProvider;
import app.di.MetadataProvider;
import app.provider.ProviderSource;
import app.report.metadata.ReportMetadataProvider;
import app.source.ReaderSource;

public final class DependencyFactory implements ProviderSource {

    public final ProviderSource sourceProvider;

    public final ConfigProvider configProvider;

    public final MetadataProvider factoryProvider;

    public DependencyFactory(ProviderSource sourceProvider, ConfigProvider configProvider, MetadataProvider factoryProvider) {
        this.sourceProvider = sourceProvider;
        this.configProvider = configProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public final Object get() {
        // The casts throw ClassCastException if a provider yields another type, and no emitter is
        // cached between calls.
        ReaderSource source =
                (ReaderSource) this.sourceProvider.get();
        ReportMetadataProvider factory =
                (ReportMetadataProvider) this.factoryProvider.get();

        return new ReaderReportEmitter(
                source,
                this.configProvider,
                factory
        );
    }
}
