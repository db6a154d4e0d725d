/*
 * Immutable holder for six collaborators supplied through the constructor: a release-bundle
 * source, three release use cases, a chapter syncer and a series repository. Go by each field's
 * declared type, not its name. For example, apiClient holds the cached fetch-by-context use case,
 * and imageStore holds the series repository.
 */
package injection;

import releasebundle.ReleaseBundleSource;
import series.SeriesRepository;

import app.release.usecase.ChapterSyncer;
import app.release.usecase.FetchReleaseByContextCachedUseCase;
import app.release.usecase.FetchReleaseByContextUseCase;
import app.release.usecase.FetchReleaseWithFallbackUseCase;

public final class Dependencies {
    public final ReleaseBundleSource database;
    public final FetchReleaseByContextCachedUseCase apiClient;
    public final FetchReleaseByContextUseCase mapper;
    public final ChapterSyncer cacheStore;
    public final FetchReleaseWithFallbackUseCase seriesStore;
    public final SeriesRepository imageStore;

    public Dependencies(ReleaseBundleSource database, FetchReleaseByContextCachedUseCase apiClient, FetchReleaseByContextUseCase mapper, ChapterSyncer cacheStore, FetchReleaseWithFallbackUseCase seriesStore, SeriesRepository imageStore) {
        this.database = database;
        this.apiClient = apiClient;
        this.mapper = mapper;
        this.cacheStore = cacheStore;
        this.seriesStore = seriesStore;
        this.imageStore = imageStore;
    }
}
