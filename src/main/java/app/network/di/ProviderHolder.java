/*
 * Immutable holder that passes a ReportPlayerBrokerConfiguration to ConfigProviderFactory and
 * ClientProviderFactory.
 */
package app.network.di;

import player.report.ReportPlayerBrokerConfiguration;

public final class ProviderHolder {
    public final ReportPlayerBrokerConfiguration config;

    public ProviderHolder(ReportPlayerBrokerConfiguration config) {
        this.config = config;
    }
}
