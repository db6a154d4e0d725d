/*
 * Declares the Room database as an abstract class whose abstract getters Room's generated subclass
 * implements, each returning one DAO type. The final accessors take no arguments, hold no state
 * and only call one getter, so an accessor and its getter give the same object. Getter names and
 * the types they return often differ (getTrackDao returns ReleaseDao), so go by the return type.
 * Because the accessors are final, the generated subclass cannot override them; to change what an
 * accessor returns, change the getter it calls.
 */
package no.rensavo.data.common.db;

import androidx.room.RoomDatabase;

import app.data.dao.AggregatedRatingDao2;
import app.data.dao.BannerDao;
import app.data.dao.BatchStore;
import app.data.dao.CollectionStore;
import app.data.dao.ContactRepository;
import app.data.dao.ContentDao;
import app.data.dao.ContentRepository;
import app.data.dao.ContentStore;
import app.data.dao.GroupStore;
import app.data.dao.ItemStore;
import app.data.dao.ListRepository;
import app.data.dao.MessageRepository;
import app.data.dao.PostponedActionDao;
import app.data.dao.ProgressDao;
import app.data.dao.ReleaseDao;
import app.data.dao.ReleaseDao2;
import app.data.dao.ReleaseGroupDao;
import app.data.dao.ReleaseSyncDao;
import app.data.dao.ReleaseSyncSource;
import app.data.dao.ReleaseWriteDao;
import app.data.dao.RemoteDocumentSource;
import app.data.dao.SearchQueryDao;
import app.data.dao.StreamContextDao;
import app.data.dao.SyncRepository;
import app.data.dao.SyncRepository2;
import app.data.dao.TaskRepository;
import app.data.dao.UserBaseChangeDao;
import app.data.dao.UserRepository;
import app.data.dao.UserTrackingDao;
import app.entity.EntityStore;
import app.data.dao.ImageDao;
import app.data.dao.LocalStore;
import app.data.dao.PriceDao;

/**
 * The app's main Room database (schema version 37); BeatDatabase_Impl is its generated
 * implementation. Each getter hands out one DAO per database object; the short accessors below
 * are the names the local data sources call, each handing out the DAO of its getter.
 */
public abstract class BeatDatabase extends RoomDatabase {

  /**
   * Room builds the body of every abstract method in this class, so a getter added here must
   * return a type Room can produce as a DAO or the build fails.
   */
  public abstract ReleaseDao getTrackDao();

  public abstract ItemStore getRatingDao();

  public abstract UserRepository getSeriesDao();

  public abstract RemoteDocumentSource getDownloadDao();

  public abstract ReleaseGroupDao getStreamContextDao();

  public abstract SyncRepository getReleaseFeatureDao();

  public abstract PostponedActionDao getActorDao();

  public abstract ReleaseWriteDao getBannerDao();

  public abstract MessageRepository getLayoutSectionDao();

  public abstract ProgressDao getMediaProgressDao();

  public abstract BatchStore getUserFeatureDao();

  public abstract ReleaseDao2 getReaderThemeDao();

  public abstract ReleaseSyncDao getReleaseDao();

  public abstract ContentRepository getReleaseActorDao();

  public abstract SyncRepository2 getPostponedActionDao();

  public abstract EntityStore getUserProfileDao();

  public abstract SearchQueryDao getSearchQueryDao();

  public abstract PriceDao getPriceDao();

  public abstract StreamContextDao getWishlistReleaseDao();

  public abstract TaskRepository getReleaseGenreDao();

  public abstract ReleaseSyncSource getUserBookmarkDao();

  public abstract UserBaseChangeDao getUserActionDao();

  public abstract CollectionStore getUserTrackingDao();

  public abstract GroupStore getUserBaseChangeIdDao();

  public abstract UserTrackingDao getPlaybackSpeedDao();

  public abstract LocalStore getAggregatedRatingDao();

  public abstract AggregatedRatingDao2 getRecentReleaseDao();

  public abstract ListRepository getNorleRelDao();

  public abstract BannerDao getSeriesReleaseDao();

  public abstract ContactRepository getPurchasedReleaseDao();

  public abstract ContentStore getFavoriteReleaseDao();

  public abstract ImageDao getReleaseTechnicalProtectionDao();

  public abstract ContentDao getBorrowedReleaseDao();

  public final ReleaseDao2 releaseDao2() {
    return getReaderThemeDao();
  }

  public final PriceDao priceDao() {
    return getPriceDao();
  }

  public final ImageDao imageDao() {
    return getReleaseTechnicalProtectionDao();
  }

  /**
   * localStore() and actorDao() both call getAggregatedRatingDao, so they return the same
   * LocalStore; changing that getter changes both.
   */
  public final LocalStore localStore() {
    return getAggregatedRatingDao();
  }

  public final ContentDao contentDao() {
    return getBorrowedReleaseDao();
  }

  public final TaskRepository taskRepository() {
    return getReleaseGenreDao();
  }

  public final ReleaseSyncSource releaseSyncSource() {
    return getUserBookmarkDao();
  }

  public final UserBaseChangeDao userBaseChangeDao() {
    return getUserActionDao();
  }

  public final CollectionStore featureDao() {
    return getUserTrackingDao();
  }

  /**
   * The UserTrackingDao comes from getPlaybackSpeedDao, not getUserTrackingDao, which returns the
   * CollectionStore handed out by featureDao().
   */
  public final UserTrackingDao profileDao() {
    return getPlaybackSpeedDao();
  }

  /**
   * Despite its name, this returns the ProgressDao of getMediaProgressDao; the ReleaseDao2 of
   * getReaderThemeDao is reached through releaseDao2().
   */
  public final ProgressDao readerThemeDao() {
    return getMediaProgressDao();
  }

  public final ListRepository norleRelDao() {
    return getNorleRelDao();
  }

  /** The banners' overlays (banner_overlay). */
  public final ContactRepository assetDao() {
    // getPurchasedReleaseDao is the only getter returning ContactRepository, so this accessor and
    // that getter share one object.
    return getPurchasedReleaseDao();
  }

  public final BannerDao bannerDao() {
    return getSeriesReleaseDao();
  }

  public final LocalStore actorDao() {
    return getAggregatedRatingDao();
  }

  /**
   * Returns the ReleaseDao of getTrackDao; getReleaseGenreDao returns a TaskRepository, which
   * taskRepository() hands out.
   */
  public final ReleaseDao genreDao() {
    return getTrackDao();
  }

  /**
   * The ReleaseSyncDao comes from getReleaseDao; the ReleaseDao type itself is reached only
   * through genreDao().
   */
  public final ReleaseSyncDao releaseMetaDao() {
    return getReleaseDao();
  }

  public final ItemStore translationDao() {
    return getRatingDao();
  }

  /**
   * Returns the SyncRepository2 of getPostponedActionDao; the ReleaseGroupDao type comes from
   * getStreamContextDao, which no accessor here calls.
   */
  public final SyncRepository2 releaseGroupDao() {
    return getPostponedActionDao();
  }
}
