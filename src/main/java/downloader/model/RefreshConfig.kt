/*
 * Pairs a session credentials store with the handler that refreshes those credentials.
 */
package downloader.model

import auth.AutoCredentialsRefreshHandler
import auth.SessionCredentialsStore

internal class RefreshConfig(
    val config: SessionCredentialsStore,
    val refreshController: AutoCredentialsRefreshHandler
)
