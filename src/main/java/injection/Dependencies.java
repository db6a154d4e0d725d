package injection;

import database.AppDatabase;

import images.ImageStore;

import app.release.usecase.ChapterSyncer;
import app.release.usecase.FetchReleaseByContextCachedUseCase;
import app.release.usecase.FetchReleaseByContextUseCase;
import app.release.usecase.FetchReleaseWithFallbackUseCase;

/**
 * Fields are set once in the constructor. Go by each field's declared type, not its name, when
 * wiring or reading them.
 */
public final class Dependencies {
    public final AppDatabase database;
    public final FetchReleaseByContextCachedUseCase apiClient;
    public final FetchReleaseByContextUseCase mapper;
    public final ChapterSyncer cacheStore;
    public final FetchReleaseWithFallbackUseCase seriesStore;
    public final ImageStore imageStore;

    public Dependencies(AppDatabase database, FetchReleaseByContextCachedUseCase apiClient, FetchReleaseByContextUseCase mapper, ChapterSyncer cacheStore, FetchReleaseWithFallbackUseCase seriesStore, ImageStore imageStore) {
        this.database = database;
        this.apiClient = apiClient;
        this.mapper = mapper;
        this.cacheStore = cacheStore;
        this.seriesStore = seriesStore;
        this.imageStore = imageStore;
    }
}
